/*
 * Write-only profile update: seven String fields with setters and no getters, read only outside
 * this class.
 */
package com.online.myceshidemo.data.model;

/**
 * Profile fields sent with updateUserInfo.
 */
public class UploadInfoParams {
    private String nickName;
    private String ownWords;
    /**
     * height, weight and age are Strings here, though UserBase holds height and age as ints, so
     * the caller converts, turning 170 into "170".
     */
    private String height;
    private String relationshipId;
    private String weight;
    /**
     * sign is a String here but an int in UserBase, and any field left unset stays null.
     */
    private String sign;
    private String age;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
