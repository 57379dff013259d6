package com.online.myceshidemo.data.model;

/**
 * Reply to a password change.
 */
public class ChangePassword extends BaseModel {
}
