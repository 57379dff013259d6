package com.online.myceshidemo.data.model;

/**
 * Reply to the phone fee request.
 */
public class InputPhoneModel extends BaseModel {
}
