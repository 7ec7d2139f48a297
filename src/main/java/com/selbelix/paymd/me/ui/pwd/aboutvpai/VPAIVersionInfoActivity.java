package com.selbelix.paymd.me.ui.pwd.aboutvpai;

/**
 * 版本信息：the version introduction page of VPaiVersionUpdateActivity, which nothing else starts.
 */
public class VPAIVersionInfoActivity extends VPaiVersionUpdateActivity {
}
