/*
 * Holds the data for one VJing application as a serializable bean: a business code, a count and
 * list of fujian strings, and per-section data kept twice, once as raw strings (baseInfo,
 * postInfoHZJson and so on) and once as typed nested objects (mBaseInfo, mPostInfoHZJson and so
 * on). Each setter writes only its own field, so the string form and the typed form of a section
 * change independently and nothing here keeps them in step. The nested classes group fields by
 * suffix: BaseInfo carries Ppc, Scc and Dlc variants of the same flags and codes, PostInfoHZJson
 * holds the Ppc post fields, PostInfoHM the Scc ones and PostInfoTW the Dlc ones. Every getter
 * returns the stored reference as is, and every setter stores its argument without checks.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes that value, the same holds for each nested class, and instances
 * serialized before such a change then fail to deserialize.
 */
public class VJingBean implements Serializable {

    /**
     * String fields start as empty strings, so a fresh bean returns "" rather than null from each
     * string getter; a setter given null stores null, after which that getter returns null.
     */
    private String businessCode = "";
    /**
     * Stored separately from fujianList and never touched by setFujianList, so the count matches
     * the list size only if the caller keeps them in step; for example, after setFujianList with
     * three items the count still reads 0 until setFujianCount(3) is called.
     */
    private int fujianCount = 0;
    private List<String> fujianList = new ArrayList<>();
    /**
     * Raw string form of the base section; mBaseInfo holds the typed form, and setting one leaves
     * the other unchanged.
     */
    private String baseInfo = "";
    private String postInfoHZJson = "";
    private String icmWriteInfoHK = "";
    private String icmWriteInfoMC = "";
    private String postInfoHM = "";
    private String icmWriteInfoTW = "";
    private String postInfoTW = "";

    /**
     * Prints the seven section strings and the seven typed section objects, each object through
     * its own toString and a null one as the text null; businessCode, fujianCount and fujianList
     * are not included, so they never show up in this output.
     */
    @Override
    public String toString() {
        return "VJingBean{" +
                "baseInfo='" + baseInfo + '\'' +
                ", postInfoHZJson='" + postInfoHZJson + '\'' +
                ", icmWriteInfoHK='" + icmWriteInfoHK + '\'' +
                ", icmWriteInfoMC='" + icmWriteInfoMC + '\'' +
                ", postInfoHM='" + postInfoHM + '\'' +
                ", icmWriteInfoTW='" + icmWriteInfoTW + '\'' +
                ", postInfoTW='" + postInfoTW + '\'' +
                ", mPostInfoHM=" + (mPostInfoHM == null ? "null" : mPostInfoHM) +
                ", mPostInfoHZJson=" + (mPostInfoHZJson == null ? "null" : mPostInfoHZJson) +
                ", mIcmWriteInfoHK=" + (mIcmWriteInfoHK == null ? "null" : mIcmWriteInfoHK) +
                ", mIcmWriteInfoMC=" + (mIcmWriteInfoMC == null ? "null" : mIcmWriteInfoMC) +
                ", mIcmWriteInfoTW=" + (mIcmWriteInfoTW == null ? "null" : mIcmWriteInfoTW) +
                ", mPostInfoTW=" + (mPostInfoTW == null ? "null" : mPostInfoTW) +
                ", mBaseInfo=" + (mBaseInfo == null ? "null" : mBaseInfo) +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this bean's contents, but not fujianCount.
     */
    public List<String> getFujianList() {
        return fujianList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here; null is
     * stored as given, and serializing the bean needs the list and its elements to be
     * serializable.
     */
    public void setFujianList(List<String> fujianList) {
        this.fujianList = fujianList;
    }

    public int getFujianCount() {
        return fujianCount;
    }

    /**
     * No bounds check: negative values, or values that differ from the size of fujianList, are
     * stored as given.
     */
    public void setFujianCount(int fujianCount) {
        this.fujianCount = fujianCount;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getPostInfoHZJson() {
        return postInfoHZJson;
    }

    public void setPostInfoHZJson(String postInfoHZJson) {
        this.postInfoHZJson = postInfoHZJson;
    }

    public String getIcmWriteInfoHK() {
        return icmWriteInfoHK;
    }

    public void setIcmWriteInfoHK(String icmWriteInfoHK) {
        this.icmWriteInfoHK = icmWriteInfoHK;
    }

    public String getIcmWriteInfoMC() {
        return icmWriteInfoMC;
    }

    public void setIcmWriteInfoMC(String icmWriteInfoMC) {
        this.icmWriteInfoMC = icmWriteInfoMC;
    }

    public String getPostInfoHM() {
        return postInfoHM;
    }

    public void setPostInfoHM(String postInfoHM) {
        this.postInfoHM = postInfoHM;
    }

    public String getIcmWriteInfoTW() {
        return icmWriteInfoTW;
    }

    public void setIcmWriteInfoTW(String icmWriteInfoTW) {
        this.icmWriteInfoTW = icmWriteInfoTW;
    }

    public String getPostInfoTW() {
        return postInfoTW;
    }

    public void setPostInfoTW(String postInfoTW) {
        this.postInfoTW = postInfoTW;
    }

    /**
     * Typed section objects start null, except mBaseInfo; code that calls the matching getters has
     * to handle null until the setter has run.
     */
    private PostInfoHM mPostInfoHM;
    private PostInfoHZJson mPostInfoHZJson;
    private IcmWriteInfoHK mIcmWriteInfoHK;
    private IcmWriteInfoMC mIcmWriteInfoMC;
    private IcmWriteInfoTW mIcmWriteInfoTW;
    private PostInfoTW mPostInfoTW;
    /**
     * Created eagerly, so getmBaseInfo returns a usable BaseInfo on a fresh bean, with every field
     * "" except the three has flags, which read "0"; it is not filled from the baseInfo string.
     */
    private BaseInfo mBaseInfo = new BaseInfo();


    /**
     * Returns null until setmPostInfoHM has been called, since the field has no initializer; the
     * same holds for the other typed getters except getmBaseInfo.
     */
    public PostInfoHM getmPostInfoHM() {
        return mPostInfoHM;
    }

    public void setmPostInfoHM(PostInfoHM mPostInfoHM) {
        this.mPostInfoHM = mPostInfoHM;
    }

    public PostInfoHZJson getmPostInfoHZJson() {
        return mPostInfoHZJson;
    }

    public void setmPostInfoHZJson(PostInfoHZJson mPostInfoHZJson) {
        this.mPostInfoHZJson = mPostInfoHZJson;
    }

    public IcmWriteInfoHK getmIcmWriteInfoHK() {
        return mIcmWriteInfoHK;
    }

    public void setmIcmWriteInfoHK(IcmWriteInfoHK mIcmWriteInfoHK) {
        this.mIcmWriteInfoHK = mIcmWriteInfoHK;
    }

    public IcmWriteInfoMC getmIcmWriteInfoMC() {
        return mIcmWriteInfoMC;
    }

    public void setmIcmWriteInfoMC(IcmWriteInfoMC mIcmWriteInfoMC) {
        this.mIcmWriteInfoMC = mIcmWriteInfoMC;
    }

    public IcmWriteInfoTW getmIcmWriteInfoTW() {
        return mIcmWriteInfoTW;
    }

    public void setmIcmWriteInfoTW(IcmWriteInfoTW mIcmWriteInfoTW) {
        this.mIcmWriteInfoTW = mIcmWriteInfoTW;
    }

    public PostInfoTW getmPostInfoTW() {
        return mPostInfoTW;
    }

    public void setmPostInfoTW(PostInfoTW mPostInfoTW) {
        this.mPostInfoTW = mPostInfoTW;
    }

    public BaseInfo getmBaseInfo() {
        return mBaseInfo;
    }

    /**
     * Accepts null, after which getmBaseInfo returns null and the instance created at construction
     * is gone.
     */
    public void setmBaseInfo(BaseInfo mBaseInfo) {
        this.mBaseInfo = mBaseInfo;
    }

    /**
     * Personal and card details as plain strings; the has, cardReason and curCardCode fields
     * repeat once per suffix, Ppc, Scc and Dlc, giving nine fields that follow one pattern.
     */
    public static class BaseInfo implements Serializable {
        private String chFullName = "";
        private String enFamilyName = "";
        private String enSecondName = "";
        private String idCard = "";
        private String birthday = "";
        private String sex = "";
        private String folk = "";
        private String registeredAdds = "";
        private String birthPlace = "";
        private String mobilePhone = "";
        private String relationalerChFullName = "";
        private String relationalerPhone = "";
        /**
         * The has flags are strings that default to "0", not booleans, so callers compare text; a
         * fresh BaseInfo reads "0" for all three while every other field reads "".
         */
        private String hasPpc = "0";
        private String hasScc = "0";
        private String hasDlc = "0";
        private String cardReasonPpc = "";
        private String cardReasonScc = "";
        private String cardReasonDlc = "";
        private String curCardCodePpc = "";
        private String curCardCodeScc = "";
        private String curCardCodeDlc = "";

        public String getChFullName() {
            return chFullName;
        }

        public void setChFullName(String chFullName) {
            this.chFullName = chFullName;
        }

        public String getEnFamilyName() {
            return enFamilyName;
        }

        public void setEnFamilyName(String enFamilyName) {
            this.enFamilyName = enFamilyName;
        }

        public String getEnSecondName() {
            return enSecondName;
        }

        public void setEnSecondName(String enSecondName) {
            this.enSecondName = enSecondName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getFolk() {
            return folk;
        }

        public void setFolk(String folk) {
            this.folk = folk;
        }

        public String getRegisteredAdds() {
            return registeredAdds;
        }

        public void setRegisteredAdds(String registeredAdds) {
            this.registeredAdds = registeredAdds;
        }

        public String getBirthPlace() {
            return birthPlace;
        }

        public void setBirthPlace(String birthPlace) {
            this.birthPlace = birthPlace;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getRelationalerChFullName() {
            return relationalerChFullName;
        }

        public void setRelationalerChFullName(String relationalerChFullName) {
            this.relationalerChFullName = relationalerChFullName;
        }

        public String getRelationalerPhone() {
            return relationalerPhone;
        }

        public void setRelationalerPhone(String relationalerPhone) {
            this.relationalerPhone = relationalerPhone;
        }

        public String getHasPpc() {
            return hasPpc;
        }

        public void setHasPpc(String hasPpc) {
            this.hasPpc = hasPpc;
        }

        public String getHasScc() {
            return hasScc;
        }

        public void setHasScc(String hasScc) {
            this.hasScc = hasScc;
        }

        public String getHasDlc() {
            return hasDlc;
        }

        public void setHasDlc(String hasDlc) {
            this.hasDlc = hasDlc;
        }

        public String getCardReasonPpc() {
            return cardReasonPpc;
        }

        public void setCardReasonPpc(String cardReasonPpc) {
            this.cardReasonPpc = cardReasonPpc;
        }

        public String getCardReasonScc() {
            return cardReasonScc;
        }

        public void setCardReasonScc(String cardReasonScc) {
            this.cardReasonScc = cardReasonScc;
        }

        public String getCardReasonDlc() {
            return cardReasonDlc;
        }

        public void setCardReasonDlc(String cardReasonDlc) {
            this.cardReasonDlc = cardReasonDlc;
        }

        public String getCurCardCodePpc() {
            return curCardCodePpc;
        }

        public void setCurCardCodePpc(String curCardCodePpc) {
            this.curCardCodePpc = curCardCodePpc;
        }

        public String getCurCardCodeScc() {
            return curCardCodeScc;
        }

        public void setCurCardCodeScc(String curCardCodeScc) {
            this.curCardCodeScc = curCardCodeScc;
        }

        public String getCurCardCodeDlc() {
            return curCardCodeDlc;
        }

        public void setCurCardCodeDlc(String curCardCodeDlc) {
            this.curCardCodeDlc = curCardCodeDlc;
        }

        /**
         * Prints all 21 fields in full, including idCard, mobilePhone and relationalerPhone, so
         * any log of this string carries those values unmasked.
         */
        @Override
        public String toString() {
            return "BaseInfo{" +
                    "chFullName='" + chFullName + '\'' +
                    ", enFamilyName='" + enFamilyName + '\'' +
                    ", enSecondName='" + enSecondName + '\'' +
                    ", idCard='" + idCard + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", sex='" + sex + '\'' +
                    ", folk='" + folk + '\'' +
                    ", registeredAdds='" + registeredAdds + '\'' +
                    ", birthPlace='" + birthPlace + '\'' +
                    ", mobilePhone='" + mobilePhone + '\'' +
                    ", relationalerChFullName='" + relationalerChFullName + '\'' +
                    ", relationalerPhone='" + relationalerPhone + '\'' +
                    ", hasPpc='" + hasPpc + '\'' +
                    ", hasScc='" + hasScc + '\'' +
                    ", hasDlc='" + hasDlc + '\'' +
                    ", cardReasonPpc='" + cardReasonPpc + '\'' +
                    ", cardReasonScc='" + cardReasonScc + '\'' +
                    ", cardReasonDlc='" + cardReasonDlc + '\'' +
                    ", curCardCodePpc='" + curCardCodePpc + '\'' +
                    ", curCardCodeScc='" + curCardCodeScc + '\'' +
                    ", curCardCodeDlc='" + curCardCodeDlc + '\'' +
                    '}';
        }
    }

    /**
     * Mail and pickup fields for the Ppc suffix, the type of mPostInfoHZJson; the fields are
     * private and reached only through the accessors below.
     */
    public static class PostInfoHZJson implements Serializable {

        /**
         * Each field starts as "", so an unset value prints as an empty quoted string in toString
         * rather than null.
         */
        private String fetchModePpc = "";
        //领取方式
        private String postAddPpc = "";
        //邮寄地址
        private String postCodePpc = "";
        //邮政编码
        private String postNamePpc = "";
        //邮寄名称
        private String postPhonePpc = "";
        //邮寄电话

        public String getFetchModePpc() {
            return fetchModePpc;
        }

        public void setFetchModePpc(String fetchModePpc) {
            this.fetchModePpc = fetchModePpc;
        }

        public String getPostAddPpc() {
            return postAddPpc;
        }

        public void setPostAddPpc(String postAddPpc) {
            this.postAddPpc = postAddPpc;
        }

        public String getPostCodePpc() {
            return postCodePpc;
        }

        public void setPostCodePpc(String postCodePpc) {
            this.postCodePpc = postCodePpc;
        }

        public String getPostNamePpc() {
            return postNamePpc;
        }

        public void setPostNamePpc(String postNamePpc) {
            this.postNamePpc = postNamePpc;
        }

        public String getPostPhonePpc() {
            return postPhonePpc;
        }

        public void setPostPhonePpc(String postPhonePpc) {
            this.postPhonePpc = postPhonePpc;
        }

        @Override
        public String toString() {
            return "PostInfoHZJson{" +
                    "fetchModePpc='" + fetchModePpc + '\'' +
                    ", postAddPpc='" + postAddPpc + '\'' +
                    ", postCodePpc='" + postCodePpc + '\'' +
                    ", postNamePpc='" + postNamePpc + '\'' +
                    ", postPhonePpc='" + postPhonePpc + '\'' +
                    '}';
        }
    }

    /**
     * Three string fields, with writeValidNum kept as text, so any numeric meaning is left to the
     * caller; IcmWriteInfoMC and IcmWriteInfoTW have the same shape but are separate types, so one
     * cannot be assigned where another is expected.
     */
    public static class IcmWriteInfoHK implements Serializable {

        /**
         * All three fields start as "", and the setters accept any string, null included.
         */
        private String cardCode = "";
        //换发卡券码
        private String applyReason = "";
        //换发卡申请的原因
        private String writeValidNum = "";

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public String getWriteValidNum() {
            return writeValidNum;
        }

        public void setWriteValidNum(String writeValidNum) {
            this.writeValidNum = writeValidNum;
        }

        @Override
        public String toString() {
            return "IcmWriteInfoHK{" +
                    "cardCode='" + cardCode + '\'' +
                    ", applyReason='" + applyReason + '\'' +
                    ", writeValidNum='" + writeValidNum + '\'' +
                    '}';
        }
    }

    /**
     * Same fields and accessors as IcmWriteInfoHK, kept as a distinct type for mIcmWriteInfoMC;
     * editing one of these three classes leaves the other two unchanged.
     */
    public static class IcmWriteInfoMC implements Serializable {

        private String cardCode = "";
        //换发卡券码
        private String applyReason = "";
        //换发卡申请的原因
        private String writeValidNum = "";

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public String getWriteValidNum() {
            return writeValidNum;
        }

        public void setWriteValidNum(String writeValidNum) {
            this.writeValidNum = writeValidNum;
        }

        @Override
        public String toString() {
            return "IcmWriteInfoMC{" +
                    "cardCode='" + cardCode + '\'' +
                    ", applyReason='" + applyReason + '\'' +
                    ", writeValidNum='" + writeValidNum + '\'' +
                    '}';
        }
    }

    /**
     * Scc counterpart of PostInfoHZJson, but its fields are public, so code can write them
     * directly as well as through the setters; both paths change the same storage.
     */
    public static class PostInfoHM implements Serializable {

        public String fetchModeScc = "";
        //领取方式
        public String postAddScc = "";
        //邮寄地址
        public String postCodeScc = "";
        //邮政编码
        public String postNameScc = "";
        //邮寄名称
        public String postPhoneScc = "";
        //邮寄电话

        public String getFetchModeScc() {
            return fetchModeScc;
        }

        public void setFetchModeScc(String fetchModeScc) {
            this.fetchModeScc = fetchModeScc;
        }

        public String getPostAddScc() {
            return postAddScc;
        }

        public void setPostAddScc(String postAddScc) {
            this.postAddScc = postAddScc;
        }

        public String getPostCodeScc() {
            return postCodeScc;
        }

        public void setPostCodeScc(String postCodeScc) {
            this.postCodeScc = postCodeScc;
        }

        public String getPostNameScc() {
            return postNameScc;
        }

        public void setPostNameScc(String postNameScc) {
            this.postNameScc = postNameScc;
        }

        public String getPostPhoneScc() {
            return postPhoneScc;
        }

        public void setPostPhoneScc(String postPhoneScc) {
            this.postPhoneScc = postPhoneScc;
        }

        @Override
        public String toString() {
            return "PostInfoHM{" +
                    "fetchModeScc='" + fetchModeScc + '\'' +
                    ", postAddScc='" + postAddScc + '\'' +
                    ", postCodeScc='" + postCodeScc + '\'' +
                    ", postNameScc='" + postNameScc + '\'' +
                    ", postPhoneScc='" + postPhoneScc + '\'' +
                    '}';
        }
    }

    /**
     * Like IcmWriteInfoHK but with public fields, so direct writes skip the setters while still
     * changing what the getters return.
     */
    public static class IcmWriteInfoTW implements Serializable {

        public String cardCode = "";
        //换发卡券码
        public String applyReason = "";
        //换发卡申请的原因
        public String writeValidNum = "";

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public String getWriteValidNum() {
            return writeValidNum;
        }

        public void setWriteValidNum(String writeValidNum) {
            this.writeValidNum = writeValidNum;
        }

        @Override
        public String toString() {
            return "IcmWriteInfoTW{" +
                    "cardCode='" + cardCode + '\'' +
                    ", applyReason='" + applyReason + '\'' +
                    ", writeValidNum='" + writeValidNum + '\'' +
                    '}';
        }
    }

    /**
     * Dlc counterpart of PostInfoHZJson with public fields, the type of mPostInfoTW; its toString
     * prints every field between single quotes, like the other post classes.
     */
    public static class PostInfoTW implements Serializable {

        public String fetchModeDlc = "";
        //领取方式
        public String postAddDlc = "";
        //邮寄地址
        public String postCodeDlc = "";
        //邮政编码
        public String postNameDlc = "";
        //邮寄名称
        public String postPhoneDlc = "";
        //邮寄电话

        public String getFetchModeDlc() {
            return fetchModeDlc;
        }

        public void setFetchModeDlc(String fetchModeDlc) {
            this.fetchModeDlc = fetchModeDlc;
        }

        public String getPostAddDlc() {
            return postAddDlc;
        }

        public void setPostAddDlc(String postAddDlc) {
            this.postAddDlc = postAddDlc;
        }

        public String getPostCodeDlc() {
            return postCodeDlc;
        }

        public void setPostCodeDlc(String postCodeDlc) {
            this.postCodeDlc = postCodeDlc;
        }

        public String getPostNameDlc() {
            return postNameDlc;
        }

        public void setPostNameDlc(String postNameDlc) {
            this.postNameDlc = postNameDlc;
        }

        public String getPostPhoneDlc() {
            return postPhoneDlc;
        }

        public void setPostPhoneDlc(String postPhoneDlc) {
            this.postPhoneDlc = postPhoneDlc;
        }

        @Override
        public String toString() {
            return "PostInfoTW{" +
                    "fetchModeDlc='" + fetchModeDlc + '\'' +
                    ", postAddDlc='" + postAddDlc + '\'' +
                    ", postCodeDlc='" + postCodeDlc + '\'' +
                    ", postNameDlc='" + postNameDlc + '\'' +
                    ", postPhoneDlc='" + postPhoneDlc + '\'' +
                    '}';
        }
    }
}
