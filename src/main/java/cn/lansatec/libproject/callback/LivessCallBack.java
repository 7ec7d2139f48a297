package cn.lansatec.libproject.callback;

/**
 * <p>活体检测回调接口</p>
 */
public interface LivessCallBack {

    /**
     * 活体检测的回调
     *
     * @param bigPhoto 检测完成的结果（大图）
     * @param bigPhotoname 检测完成的结果（大图）名字
     * @param samllPhoto 检测完成的结果（小图）
     * @param smallPhotoName 检测完成的结果（小图）名字
     * @param isLiving 检测是否是活体
     */
     void OnLivessSerResult(byte[] bigPhoto,String bigPhotoname, byte[] samllPhoto, String smallPhotoName, boolean isLiving);

}
