package com.online.myceshidemo.data.model;

/**
 * Reply to a gift send.
 */
public class BaseResult extends BaseModel {
}
