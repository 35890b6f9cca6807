/*
 * Holds one user's data as filled from three response steps: the first two go into public fields,
 * and the third into private fields behind getters and setters. The constructor presets province,
 * city and area, while career, disposition, latitude and longitude start as empty strings, so
 * these stay non-null until they are overwritten. Several accessors do not simply mirror the field
 * of the same name, so read each one before relying on it.
 */
package com.management.module.utils;

import android.text.TextUtils;

public class UserInfoBean {
    /**
     * 第一步,返回数据
     * userId :
     * token :
     * tokenFailDate :
     * id :
     * platformType :
     * loginTime :
     * sex :
     * age :
     * area :
     * city :
     * province :
     * headerPath :
     * openId :
     */

    public String token;
    public int tokenFailDate;
    public String userId;
    public String area;
    public String city;
    public String province;
    public String openId;

    /**
     * 第二步  返回数据 user
     * bloodType :
     * career :
     * UserName :
     * education :
     * marriage :
     * sex :
     * age :
     * disposition :
     * address :
     */

    public String bloodType;
    public String career = "";
    public String UserName;
    public String education;
    public String marriage;
    public String sex;
    /**
     * Primitive ints such as age, tokenFailDate, loginTime, platformType and id default to 0 when
     * never set, and that cannot be told apart from a real 0.
     */
    public int age;
    public String disposition ="";
    public String latitude ="";
    public String longitude = "";
    public String address;
    public String headerPath;
    public String ImageUrl;
    public int loginTime;
    public int platformType;
    public int id;
    /**
     * 第三步
     *
     * Id :
     * UserName :
     * Password :
     * Email :
     * Mobile :
     * LoginName :
     * IsUsed :
     * OrgId :
     * UserCode :
     * AreaId :
     * Token :
     * Accid :
     */
    private String Token;
    private String Accid;
    private String Id;
    private String Password;
    private String Email;
    private String Mobile;
    private String LoginName;
    private String IsUsed;
    private String OrgId;
    private String UserCode;
    private String AreaId;

    public UserInfoBean(){
        province = "湖南省";
        city = "长沙";
        area = "岳麓区";
    }

    /**
     * Reads the private Token, which is a separate field from the public lowercase token. setToken
     * likewise leaves token untouched.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getAccid() {
        return Accid;
    }

    public void setAccid(String Accid) {
        this.Accid = Accid;
    }

    public String getImageUrl() {
        // TextUtils.isEmpty covers both null and the empty string. For example, with ImageUrl
        // empty and headerPath set to a.png, this returns a.png.
        if(TextUtils.isEmpty(ImageUrl)){
            return headerPath;
        }else {
            return ImageUrl;
        }

    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getId() {
        // Returns the public userId, while setId writes the private Id, so a value passed to setId
        // is not what getId returns.
        return userId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * UserName is public, so this accessor and direct field access read and write the same value.
     */
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getIsUsed() {
        return IsUsed;
    }

    public void setIsUsed(String IsUsed) {
        this.IsUsed = IsUsed;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }
}
