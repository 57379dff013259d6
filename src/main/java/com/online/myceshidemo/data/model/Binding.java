package com.online.myceshidemo.data.model;

/**
 * Reply to binding a mobile number.
 */
public class Binding extends BaseModel {
}
