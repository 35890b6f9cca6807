package com.management.easysleep.entity;

/**
 * @describe : qq登录成功后请求token的结果，
 */

public class QqLoginTokenEntity {


    /**
     * ret : 0
     * pay_token : <PAY_TOKEN>
     * pf : openmobile_android
     * expires_in : 7776000
     * openid : <OPENID>
     * pfkey : <PFKEY>
     * msg :
     * access_token : <ACCESS_TOKEN>
     * login_cost : 242
     * query_authority_cost : 901
     * authority_cost : 940
     */

    public int ret;
    public String pay_token;
    public String pf;
    /**
     * expires_in is in seconds; the sample 7776000 is 90 days.
     */
    public int expires_in;
    public String openid;
    public String pfkey;
    public String msg;
    public String access_token;
    public int login_cost;
    public int query_authority_cost;
    public int authority_cost;


}
