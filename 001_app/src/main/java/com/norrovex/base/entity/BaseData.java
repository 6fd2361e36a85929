package com.norrovex.base.entity;

/**
 * The data variable of the main-content and menu layouts.
 */
public class BaseData {
}
