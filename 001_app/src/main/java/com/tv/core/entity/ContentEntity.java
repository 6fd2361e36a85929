package com.tv.core.entity;

/** A programme of the guide: its name and its start and end in seconds. */
public class ContentEntity {
    public final String name;
    public final long start;
    public final long end;

    public ContentEntity(String name, long start, long end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }
}
