package cn.telvotec.mobile.opensdk.core.oma.channel;

/**
 * 厂商SE服务方式的OMA通道(TmKeyManager只按类型识别，默认方式见SESDefaultHelper)
 */
public abstract class SesHelper extends OmaChannel {
}
