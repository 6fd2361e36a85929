package com.vallemex.kknetwork.model;

/** The SDK server's response envelope. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public long time;
    public T data;
}
