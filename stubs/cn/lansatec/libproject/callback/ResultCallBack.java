/*
 * Stand-in for the face-liveness SDK's result callback (cn.lansatec, not served): the shape the
 * verification SDK implements.
 */
package cn.lansatec.libproject.callback;

import java.util.HashMap;

public interface ResultCallBack {

    void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId, double face_score, int resultType,
                byte[] bestFaceImgData, HashMap<Integer, byte[]> liveImgDatas, String audiotxt, String recordpath);
}
