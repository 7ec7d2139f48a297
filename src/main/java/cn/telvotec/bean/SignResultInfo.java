/*
 * Holds a signing result as eight public string fields, with a toString that prints each of them
 * in declaration order; it does no parsing or checking itself.
 */
package cn.telvotec.bean;

/**
 * 数子证书--签名结果实体
 *
 */
public class SignResultInfo {


    public String version ;
    public String result ;
    public String result_detail ;
    public String biz_sequence_id ;
    public String result_time ;
    public String sign_cmd ;
    public String sign_type ;
    public String sign ;


    /**
     * Nested holder for an encryption factor and a signing factor; the outer class has no field of
     * this type, and toString does not print it.
     */
    public static class SecurityFactorBean {
        public String encrypt_factor ;
        public String sign_factor ;
    }




    @Override
    public String toString() {
        return "SignResultInfo{" +
                "version='" + version + '\'' +
                ", result='" + result + '\'' +
                ", result_detail='" + result_detail + '\'' +
                ", biz_sequence_id='" + biz_sequence_id + '\'' +
                ", result_time='" + result_time + '\'' +
                ", sign_cmd='" + sign_cmd + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
