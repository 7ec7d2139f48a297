/*
 * Defines the numeric result codes used across this SDK and turns any code into a Chinese
 * description. getErrorDescription splits a code into a high part and its low 16 bits.
 * getPrefixDes names the layer from the high part, and getSuffixDes names the detail from the low
 * part; the two are then joined with a fixed separator. The low parts come in two kinds: the small
 * SDK codes declared near the top, which are matched by decimal value, and two-byte card status
 * words such as 0x6982. Every member is static and nothing changes after class loading, so calls
 * may come in any order.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

/**
 * The constants also serve as the values getSuffixDes compares against, so changing one also
 * changes which description its code receives.
 */
public class ErrorCode {

    //No error.
    public static final long ERR_SUCCESS = 0x00000000L;

    //Unknown error.
    public static final long ERR_UNKNOWN = 0x00000001L;

    //Not supported.
    public static final long ERR_NOT_SUPPORT = 0x00000002L;

    //Bad card object.
    public static final long ERR_BAD_CARD_OBJ = 0x00000003L;

    //Bad card device object.
    public static final long ERR_BAD_CARDDEV_OBJ = 0x00000004L;

    //Invalid parameter.
    public static final long ERR_INVALID_PARAM = 0x00000005L;

    //Bad length.
    public static final long ERR_BAD_LEN = 0x00000006L;

    //Bad Algorithm.
    public static final long ERR_BAD_ALG = 0x00000007L;

    //Bad padding.
    public static final long ERR_BAD_PADDING = 0x00000008L;

    //Bad IV.
    public static final long ERR_BAD_IV = 0x00000009L;

    //Bad key.
    public static final long ERR_BAD_KEY = 0x0000000AL;

    //Bad symmetric algorithm mode.
    public static final long ERR_BAD_MODE = 0x0000000BL;

    //Invalid role.
    public static final long ERR_BAD_ROLE = 0x0000000CL;

    //Bad file ID.
    public static final long ERR_BAD_FILE_ID = 0x0000000DL;

    //Bad directory name.
    public static final long ERR_BAD_DIR_NAME = 0x0000000EL;

    //Specified file already existing.
    public static final long ERR_FILE_EXIST = 0x0000000FL;

    //The specified file not existing.
    public static final long ERR_FILE_NOT_EXIST = 0x00000010L;

    //Invalid key type.
    public static final long ERR_BAD_KEY_TYPE = 0x00000011L;

    //Specified container already existing.
    public static final long ERR_CONTAINER_EXIST = 0x00000012L;

    //Specified container not existing.
    public static final long ERR_CONTAINER_NOT_EXIST = 0x00000013L;

    //Invalid container.
    public static final long ERR_INVALID_CONTAINER = 0x00000014L;

    //Not initialized yet.
    public static final long ERR_NOT_INIT = 0x00000015L;

    //Device enumeration error.
    public static final long ERR_LIST_DEV = 0x00000016L;

    //Invalid device handle.
    public static final long ERR_DEV_HANDLE = 0x00000017L;

    //Invalid device name.
    public static final long ERR_DEV_NAME = 0x00000018L;

    //Device can not be opened.
    public static final long ERR_DEVICE_OPEN = 0x0000001AL;

    //Device not found.
    public static final long ERR_NO_DEV = 0x00000019L;

    //Failed to load function address.
    public static final long ERR_FUNC_ADDRESS = 0x0000001BL;

    //Memory not enough.
    public static final long ERR_NO_MEMORY = 0x0000001CL;

    //Invalid PIN length.
    public static final long ERR_BAD_PIN_LEN = 0x0000001DL;

    //Invalid offset.
    public static final long ERR_BAD_FILE_OFFSET = 0x0000001EL;

    //Invalid session index.
    public static final long ERR_SESSION_INDEX = 0x0000001FL;

    //User cancel.
    public static final long ERR_USER_CANCEL = 0x00000020L;

    //Failed to open mutex.
    public static final long ERR_OPEN_MUTEX = 0x00000021L;

    //The opened device cannot be found.
    public static final long ERR_NO_OPEN_DEV = 0x00000022L;

    //Capability data not found.
    public static final long ERR_NO_ABILITY_DATA = 0x00000023L;

    //Invalid device name.
    public static final long ERR_BAD_CARD_NAME = 0x00000024L;

    //Filesystem failure.
    public static final long ERR_BAD_FILESYSTEM = 0x00000025L;

    //Algorithm mismatch key.
    public static final long ERR_KEYTYPE_NO_SUITE = 0x00000026L;

    //Multiple devices not allowed.
    public static final long ERR_MULTI_DEVICE = 0x00000027L;

    //calc error
    public static final long ERR_CALC = 0x00000028L;

    //No binding SN.
    public static final long ERR_NO_SN_BIND = 0x00000029L;

    //device disable.
    public static final long ERR_DEV_DISABLE = 0x00000030L;

    //reading HASH_MAP Failed
    public static final long ERROR_READ_HASHMAP_FAILED = 0x00000031L;

    //reading EID Number Failed
    public static final long ERROR_READ_EID_NUM_FAILED = 0x00000032L;

    //padding type error
    public static final long ERROR_PADDING_TYPE = 0x00000033L;

    //padding the data length overflows
    public static final long ERROR_PADDING_DATA_LENGTH = 0x00000034L;

    //Failed to unpadding data
    public static final long ERROR_UNPADDING_DATA = 0x00000035L;

    //device not open
    public static final long ERR_DEV_NOT_OPEN = 0x00000036L;

    //open device failed
    public static final long ERR_DEV_OPEN_FAILED = 0x00000037L;

    /**
     * This constant has no comment of its own; as a low part, its value 0x38 (decimal 56) is
     * mapped by getSuffixDes to the text for a locked eID card.
     */
    public static final long ERR_CARD_LOCK = 0x00000038L;

    /**
     * PIN校验失败
     */
    public static final long ERR_PIN_FAILED = 0x00000039L;

    /**
     * MAC不正确.即外部认证不通过
     */
    public static final long ERR_MAC_WRONG = 0x00009302L;

    /**
     * 应用已被永久锁定
     */
    public static final long ERR_APP_LOCK = 0x00009303L;

    /**
     * 功能（算法或其它）不支持
     */
    public static final long ERR_ABNORMAL_CODE = 0x00009401L;

    /**
     * 找不到密钥
     */
    public static final long ERR_KEY_NOTFOUND = 0x00009403L;

    /**
     * Hash算法不支持错误码
     */
    public static final long ERR_HASH_ALG_NOT_SUPPORTED = 0x00000041L;

    /**
     * 非对称算法不支持错误码
     */
    public static final long ERR_ASYM_ALG_NOT_SUPPORTED = 0x00000042L;

    /**
     * 非eID卡错误码
     */
    public static final long ERR_NOT_EID_CARD = 0x00000040L;

    /**
     * 未找到支持算法错误码
     */
    public static final long ERR_NOT_FOUND_SUPPORTED_HASH_ALG = 0x00000049L;

    /**
     * Hash未init错误码
     */
    public static final long ERR_HASH_NOT_INIT = 0x00000043L;

    /**
     * Hash未update错误码
     */
    public static final long ERR_HASH_NOT_UPDATE = 0x00000044L;

    /**
     * 签名未init错误码
     */
    public static final long ERR_SIGN_NOT_INIT = 0x00000045L;

    /**
     * 签名未update错误码
     */
    public static final long ERR_SIGN_NOT_UPDATE = 0x00000046L;

    /**
     * 验签未init错误码
     */
    public static final long ERR_VERIFY_NOT_INIT = 0x00000047L;

    /**
     * 验签未update错误码
     */
    public static final long ERR_VERIFY_NOT_UPDATE = 0x00000048L;

    /**
     * 未找到支持的签名算法错误码
     */
    public static final long ERR_NOT_FOUND_SUPPORTED_SIGN_ALG = 0x00000050L;

    /**
     * 应用专用信息对象未初始化错误码
     */
    public static final long ERR_INVALID_APP_INFO = 0x00000051L;

    /**
     * 不支持的随机数长度错误码
     */
    public static final long ERR_NOT_SUPPORTED_RANDOM_LEN = 0x00000052L;

    /**
     * 解析证书原始数据失败错误码
     */
    public static final long ERR_PARSE_CERT_RAW_DATA_FAILED = 0x00000053L;

    /**
     * 证书ISSUERDN信息不完整错误码
     */
    public static final long ERR_CERT_ISSUERDN_NOT_INTACT = 0x00000054L;

    /**
     * 证书SUBJECTDN信息不完整错误码
     */
    public static final long ERR_CERT_SUBJECTDN_NOT_INTACT = 0x00000055L;
    /**
     * 基础错误码
     */
    public static final long ERR_BASE_CARD = 0xE0100000L;      //卡片应用层返回的错误码
    /**
     * Each layer base fills only the high 16 bits and leaves the low 16 free for a detail code.
     * For example, ERR_BASE_CARD combined with the status word 0x6982 gives 0xE0106982. These six
     * bases are exactly the prefixes getPrefixDes recognises.
     */
    public static final long ERR_BASE_CONTEXT = 0xE0110000L;   //应用上下文环境层错误码
    public static final long ERR_BASE_UAI = 0xE0120000L;         //统一应用接口层错误码
    public static final long ERR_BASE_CARDDEVICE = 0xE0130000L; //卡设备层错误码
    public static final long ERR_BASE_EID = 0xE0140000L;        //eID层错误码
    /**
     * getErrorDescription handles the user layer separately: its low part is printed as a decimal
     * number rather than looked up in getSuffixDes.
     */
    public static final long ERR_BASE_USER = 0xE0150000L;       //用户层错误码

    /**
     * pin码验证失败，剩余错误码
     */
    private static final long ERR_PIN_VERIFY_FAILED_REMAINED_TIMES = 0x000063C0L;

    /**
     * 卡返回码
     */
    public static final long ERR_FILE_SHORT = 0x00006282L;//文件长度小于Le
    /**
     * The card return codes below are two-byte status words. They are compared with the whole low
     * 16 bits of a code, so they only receive their text when the high part is one of the layer
     * bases above.
     */
    public static final long ERR_FILE_INVALID = 0x00006283L;//选择文件无效
    public static final long ERR_FCI_P2_INVALID = 0x00006284L;//FCI格式与P2指定的不符
    public static final long ERR_NODATA_OR_INVALID = 0x00006300L;//无数据或导入的数据无效
    public static final long ERR_MEMORY = 0x00006581L;//内存错误
    public static final long ERR_LC_OR_LE = 0x00006700L;//Lc或Le有错
    public static final long ERR_NOT_SAFE = 0x00006982L;//安全状态不满足
    public static final long ERR_AUTHEN_METHOD_LOCKED = 0x00006983L;//认证方法（个人密码）锁定
    public static final long ERR_DATA_INVALID = 0x00006984L;//引用数据无效
    public static final long ERR_CONDITION_INVALID = 0x00006985L;//使用条件不满足
    public static final long ERR_NOT_EF = 0x00006986L;//不满足命令执行的条件（不是当前的EF）
    public static final long ERR_FILE_MISSING = 0x00006A82L;//没有找到文件
    public static final long ERR_RECORD_MISSING = 0x00006A83L;//没有找到记录
    public static final long ERR_NO_SPACE = 0x00006A84L;//没有足够的空间
    public static final long ERR_P1_P2_WRONG = 0x00006A86L;//P1，P2参数不正确
    public static final long ERR_DATA_PARAM_WRONG = 0x00006A80L;//数据域参数不正确
    public static final long ERR_FUN_NOT_SUPPORT = 0x00006A81L;//功能不支持
    public static final long ERR_DATA_MISSING = 0x00006A88L;//未找到引用数据
    public static final long ERR_CMD_UN_ACCEPT = 0x00006901L;//（命令不接受）无效状态
    public static final long ERR_CMD_FILE_INCOM = 0x00006981L;//命令与文件结构不相容
    public static final long ERR_SAFE_MSG_NOT_SUPPORT = 0x00006882L;//不支持安全报文
    public static final long ERR_SAFE_MSG_MISSING = 0x00006987L;//安全报文数据项丢失
    public static final long ERR_SAFE_MSG_WRONG = 0x00006988L;//安全报文数据项不正确
    public static final long ERR_GREATER_THAN_EF = 0x00006B00L;//参数错误（偏移地址超出了EF）
    /**
     * getSuffixDes tests for equality, so only the exact value 0x6C00 receives this text. A reply
     * such as 0x6C10, with a length in its low byte, reaches the final unknown-code branch
     * instead.
     */
    public static final long ERR_LE_WRONG = 0x00006C00L;//6CXX长度错误（Le不正确，‘XX’表示实际长度）
    public static final long ERR_INS_WRONG = 0x00006D00L;//不正确的INS
    public static final long ERR_CLA_WRONG = 0x00006E00L;//不正确的CLA
    public static final long ERR_DATA_WRONG = 0x00006F00L;//数据无效

    /**
     * 成功描述
     */
    private static final String SUCCESS_DESCRIPTION = "操作成功";

    /**
     * 前缀和后缀描述中间连接符
     */
    private static final String SEPARATOR_IN_PREFIX_SUFFIX = " ： ";

    /**
     * Builds a readable description for any code. For 0xE0130019, the high part is 0xE0130000 (the
     * card device layer) and the low part is 0x19 (decimal 25), giving "卡设备层  ： 无法找到设备" with two
     * spaces, because the layer text ends in one. The mask 0xFFFF0000 is an int literal, so it
     * sign-extends when widened to long and keeps every bit above the low 16.
     */
    public static String getErrorDescription(long code) {
        // Starts empty so the branches below can append to it.
        String errorDescription = "";


        //SUCCESS 状态码 直接返回
        if (ERR_SUCCESS == code) {
            // Zero is tested first because its high part matches no layer base and would otherwise
            // take the numeric-only branch.
            return SUCCESS_DESCRIPTION;
        }

        //code的前半部分
        long retCodePrefix = code & 0xFFFF0000;

        //code的后16位
        long retCodeSuffix = code & 0x0000FFFF;


        // An empty prefix text means the high part is none of the six layer bases, which includes
        // every code with a zero high part, such as the SDK codes and bare status words above.
        // These codes are reported only as a decimal number: 0x6982 gives "结果码 ： 27010", and 0x38
        // gives "结果码 ： 56".
        if (!(getPrefixDes(retCodePrefix).length() > 0)) {
            errorDescription = "结果码" + SEPARATOR_IN_PREFIX_SUFFIX + code;
        } else {
            //用户层的前缀
            if (retCodePrefix == ERR_BASE_USER) {
                // For the user layer, the low part is printed in decimal rather than looked up, so
                // 0xE0150007 gives "用户层错误结果码 ： 7".
                errorDescription = errorDescription + getPrefixDes(retCodePrefix) + "结果码" + SEPARATOR_IN_PREFIX_SUFFIX + retCodeSuffix;
            } else {
                // Every other known layer has its low part translated by getSuffixDes. An
                // unrecognised low part still yields text, namely the final unknown-code wording.
                errorDescription = errorDescription + getPrefixDes(retCodePrefix) + SEPARATOR_IN_PREFIX_SUFFIX + getSuffixDes(retCodeSuffix);
            }

        }
        // The result is never empty: each path either returns the success text or builds a string
        // that contains at least the layer or result-code words.
        return errorDescription;

    }

    /**
     * Maps a masked high part to a layer name by exact comparison with the six bases; anything
     * else yields the empty string, which getErrorDescription treats as an unknown layer. Some
     * names end in a space and others do not, and this spacing appears directly in the joined
     * text.
     */
    private static String getPrefixDes(long retCodePrefix) {

        if (retCodePrefix == ERR_BASE_CARD) {
            return "卡片应用层 ";
        } else if (retCodePrefix == ERR_BASE_CONTEXT) {
            return "应用上下文环境层";
        } else if (retCodePrefix == ERR_BASE_UAI) {
            return "统一应用接口层 ";
        } else if (retCodePrefix == ERR_BASE_CARDDEVICE) {
            return "卡设备层 ";
        } else if (retCodePrefix == ERR_BASE_EID) {
            return "eID层错误";
        } else if (retCodePrefix == ERR_BASE_USER) {
            return "用户层错误";
        } else {
            return "";
        }
    }

    /**
     * Translates a 16-bit low part by walking the branches in order and returning at the first
     * match. The first run compares the decimal values 0–41, 48–57 and 64, which are the SDK codes
     * declared at the top; for instance, 48 is 0x30, the disabled-device code. After that come the
     * PIN retry pattern, then the card status words, then the SDK codes 0x41 to 0x55. Any value
     * left over returns the unknown-code text.
     */
    private static String getSuffixDes(long retCodeSuffix) {
        if ((0L == retCodeSuffix)) {

            // Zero reaches this branch only after a layer base, as in 0xE0100000; the all-zero
            // code itself is answered earlier by getErrorDescription.
            return "操作成功";

        } else if ((1L == retCodeSuffix)) {

            return "未知错误";

        } else if ((2L == retCodeSuffix)) {

            return "函数不支持";

        } else if ((3L == retCodeSuffix)) {

            return "卡对象错误";

        } else if ((4L == retCodeSuffix)) {

            return "卡设备对象错误";

        } else if ((5L == retCodeSuffix)) {

            return "参数错误";

        } else if ((6L == retCodeSuffix)) {

            return "数据长度错误";

        } else if ((7L == retCodeSuffix)) {

            return "算法错误";

        } else if ((8L == retCodeSuffix)) {

            return "填充或反填充错误";

        } else if ((9L == retCodeSuffix)) {

            return "初始化向量错误";

        } else if ((10L == retCodeSuffix)) {

            return "密钥错误";

        } else if ((11L == retCodeSuffix)) {

            return "对称算法模式错误";

        } else if ((12L == retCodeSuffix)) {

            return "错误的角色";

        } else if ((13L == retCodeSuffix)) {

            return "文件ID错误";

        } else if ((14L == retCodeSuffix)) {

            return "目录名错误";

        } else if ((15L == retCodeSuffix)) {

            return "指定的文件已存在";

        } else if ((16L == retCodeSuffix)) {

            return "指定的文件不存在";

        } else if ((17L == retCodeSuffix)) {

            return "密钥类型错误";

        } else if ((18L == retCodeSuffix)) {

            return "指定的容器已存在";

        } else if ((19L == retCodeSuffix)) {

            return "指定的容器不存在";

        } else if ((20L == retCodeSuffix)) {

            return "无效的容器";

        } else if ((21L == retCodeSuffix)) {

            return "未完成初始化";

        } else if ((22L == retCodeSuffix)) {

            return "枚举设备错误";

        } else if ((23L == retCodeSuffix)) {

            return "设备句柄错误";

        } else if ((24L == retCodeSuffix)) {

            return "设备名错误";

        } else if ((25L == retCodeSuffix)) {

            return "无法找到设备";

        } else if ((26L == retCodeSuffix)) {

            return "打开设备失败";

        } else if ((27L == retCodeSuffix)) {

            return "加载函数地址错误";

        } else if ((28L == retCodeSuffix)) {

            return "没有足够的内存";

        } else if ((29L == retCodeSuffix)) {

            return "PIN码长度错误";

        } else if ((30L == retCodeSuffix)) {

            return "文件偏移错误";

        } else if ((31L == retCodeSuffix)) {

            return "会话密钥索引错误";

        } else if ((32L == retCodeSuffix)) {

            return "用户已取消";

        } else if ((33L == retCodeSuffix)) {

            return "打开互斥错误";

        } else if ((34L == retCodeSuffix)) {

            return "无法找到已打开的设备";

        } else if ((35L == retCodeSuffix)) {

            return "未找到能力文件";

        } else if ((36L == retCodeSuffix)) {

            return "设备名错误";

        } else if ((37L == retCodeSuffix)) {

            return "文件系统错误";

        } else if ((38L == retCodeSuffix)) {

            return "指定的算法与密钥类型不匹配";

        } else if ((39L == retCodeSuffix)) {

            return "不允许插入多个设备";

        } else if ((40L == retCodeSuffix)) {

            return "计算错误";

        } else if ((41L == retCodeSuffix)) {

            return "没有绑定SN";

        } else if ((48L == retCodeSuffix)) {

            return "设备错误";

        } else if ((49L == retCodeSuffix)) {

            return "读取HashMap错误";

        } else if ((50L == retCodeSuffix)) {

            return "读取eID号错误";

        } else if ((51L == retCodeSuffix)) {

            return "填充类型错误";

        } else if ((52L == retCodeSuffix)) {

            return "填充数据长度错误";

        } else if ((53L == retCodeSuffix)) {

            return "反填充数据错误";

        } else if ((54L == retCodeSuffix)) {

            return "设备未打开";

        } else if ((55L == retCodeSuffix)) {

            return "设备打开失败";

        } else if ((56L == retCodeSuffix)) {

            return "eID卡已被锁定";

        } else if ((57L == retCodeSuffix)) {

            return "PIN校验失败";

        } else if ((64L == retCodeSuffix)) {

            return "不是eID卡";

        } else if ((ERR_PIN_VERIFY_FAILED_REMAINED_TIMES & retCodeSuffix) == ERR_PIN_VERIFY_FAILED_REMAINED_TIMES) {

            //低4位为剩余尝试次数
            retCodeSuffix = retCodeSuffix & (long) 0x0000000F;
            // The branch condition holds whenever every bit of 0x63C0 is set in the low part, as
            // in 0x63C3. The line above has already reduced the value to its low four bits, which
            // here gives a retry count of 3.
            String remainTimesStr = "";

            // A count of zero returns an empty string, so the joined text ends with the separator
            // alone, for example "卡片应用层  ： " for 0xE01063C0.
            if (retCodeSuffix != 0) {
                // Formats the count in decimal; because only four bits are kept and zero was
                // excluded, it lies between 1 and 15.
                remainTimesStr = String.format("%d", retCodeSuffix);
                return "剩余错误次数为" + remainTimesStr;
            } else {
                return "";
            }

        } else if (ERR_FILE_SHORT == retCodeSuffix) {

            // From here on, the low part is compared for equality with the status word constants.
            // None of these constants contains all the bits of 0x63C0, so the retry test above
            // never claims one of them.
            return "文件长度小于Le";

        } else if (ERR_FILE_INVALID == retCodeSuffix) {

            return "选择文件无效";

        } else if (ERR_FCI_P2_INVALID == retCodeSuffix) {

            return "FCI格式与P2指定的不符";

        } else if (ERR_NODATA_OR_INVALID == retCodeSuffix) {

            return "无数据或导入的数据无效";

        } else if (ERR_MEMORY == retCodeSuffix) {

            return "内存错误";

        } else if (ERR_LC_OR_LE == retCodeSuffix) {

            return "Lc或Le有错";

        } else if (ERR_SAFE_MSG_NOT_SUPPORT == retCodeSuffix) {

            return "不支持安全报文";

        } else if (ERR_CMD_UN_ACCEPT == retCodeSuffix) {

            return "（命令不接受）无效状态";

        } else if (ERR_CMD_FILE_INCOM == retCodeSuffix) {

            return "命令与文件结构不相容";

        } else if (ERR_NOT_SAFE == retCodeSuffix) {

            return "安全状态不满足";

        } else if (ERR_AUTHEN_METHOD_LOCKED == retCodeSuffix) {

            return "认证方法（个人密码）锁定";

        } else if (ERR_DATA_INVALID == retCodeSuffix) {

            return "引用数据无效";

        } else if (ERR_CONDITION_INVALID == retCodeSuffix) {

            return "使用条件不满足";

        } else if (ERR_NOT_EF == retCodeSuffix) {

            return "不满足命令执行的条件（不是当前的EF）";

        } else if (ERR_SAFE_MSG_MISSING == retCodeSuffix) {

            return "安全报文数据项丢失";

        } else if (ERR_SAFE_MSG_WRONG == retCodeSuffix) {

            return "安全报文数据项不正确";

        } else if (ERR_DATA_PARAM_WRONG == retCodeSuffix) {

            return "数据域参数不正确";

        } else if (ERR_FUN_NOT_SUPPORT == retCodeSuffix) {

            return "功能不支持";

        } else if (ERR_FILE_MISSING == retCodeSuffix) {

            return "没有找到文件";

        } else if (ERR_RECORD_MISSING == retCodeSuffix) {

            return "没有找到记录";

        } else if (ERR_NO_SPACE == retCodeSuffix) {

            return "没有足够的空间";

        } else if (ERR_P1_P2_WRONG == retCodeSuffix) {

            return "P1，P2参数不正确";

        } else if (ERR_DATA_MISSING == retCodeSuffix) {

            return "未找到引用数据";

        } else if (ERR_GREATER_THAN_EF == retCodeSuffix) {

            return "参数错误（偏移地址超出了EF）";

        } else if (ERR_LE_WRONG == retCodeSuffix) {

            return "6CXX长度错误（Le不正确，‘XX’表示实际长度）";

        } else if (ERR_INS_WRONG == retCodeSuffix) {

            return "不正确的INS";

        } else if (ERR_CLA_WRONG == retCodeSuffix) {

            return "不正确的CLA";

        } else if (ERR_DATA_WRONG == retCodeSuffix) {

            return "数据无效";

        } else if (ERR_MAC_WRONG == retCodeSuffix) {

            // These 0x93xx and 0x94xx values are matched only as a low part. For example,
            // 0xE0109302 reaches this text, while a bare 0x9302 receives only the numeric form
            // from getErrorDescription.
            return "MAC无效";

        } else if (ERR_APP_LOCK == retCodeSuffix) {

            return "应用已被永久锁定";

        } else if (ERR_ABNORMAL_CODE == retCodeSuffix) {

            return "功能（算法或其它）不支持";

        } else if (ERR_KEY_NOTFOUND == retCodeSuffix) {

            return "密钥未找到";

        }else if (ERR_HASH_ALG_NOT_SUPPORTED == retCodeSuffix) {

            // The SDK codes from 0x41 upward are compared here rather than in the decimal run,
            // which stops at 64. 0x41 is decimal 65, so it would otherwise reach the unknown-code
            // text. 0x40, being decimal 64, is already caught by the first run as the
            // not-an-eID-card case.
            return "指定的Hash算法不支持";

        }else if (ERR_ASYM_ALG_NOT_SUPPORTED == retCodeSuffix) {

            return "指定的非对称算法不支持";

        }else if (ERR_HASH_NOT_INIT == retCodeSuffix) {

            return "Hash未init";

        }else if (ERR_HASH_NOT_UPDATE == retCodeSuffix) {

            return "Hash未update";

        }else if (ERR_SIGN_NOT_INIT == retCodeSuffix) {

            return "签名未init";

        }else if (ERR_SIGN_NOT_UPDATE == retCodeSuffix) {

            return "签名未update";

        }else if (ERR_VERIFY_NOT_INIT == retCodeSuffix) {

            return "验签未init";

        }else if (ERR_VERIFY_NOT_UPDATE == retCodeSuffix) {

            return "验签未update";

        }else if (ERR_NOT_FOUND_SUPPORTED_HASH_ALG == retCodeSuffix) {

            return "未找到支持的Hash算法";

        }else if (ERR_NOT_FOUND_SUPPORTED_SIGN_ALG == retCodeSuffix) {

            return "未找到支持的签名算法";

        }else if (ERR_INVALID_APP_INFO == retCodeSuffix) {

            return "应用专用信息对象未初始化";

        }else if (ERR_NOT_SUPPORTED_RANDOM_LEN == retCodeSuffix) {

            return "不支持的随机数长度";

        }else if (ERR_PARSE_CERT_RAW_DATA_FAILED == retCodeSuffix) {

            return "解析证书原始数据失败";

        }else if (ERR_CERT_ISSUERDN_NOT_INTACT == retCodeSuffix) {

            return "证书ISSUERDN信息不完整";

        }else if (ERR_CERT_SUBJECTDN_NOT_INTACT == retCodeSuffix) {

            return "证书SUBJECTDN信息不完整";

        }else {

            // Reached by any low part that no branch claims, such as decimal 42 to 47 or 58 to 63,
            // which fall between the decimal runs, and any status word not listed.
            return "未知错误码";

        }
    }

}
