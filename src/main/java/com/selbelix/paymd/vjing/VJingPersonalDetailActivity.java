/*
 * Collects an applicant's personal details on one form, validates them and passes them on together
 * with the business code received from the caller. onCreate reads that code from the intent,
 * builds a VJingBean with an empty BaseInfo and loads the option lists. Text watchers derive the
 * pinyin fields from the Chinese name and the birthday from an 18-character ID number. Pickers and
 * camera ID recognition (returned through onActivityResult) each set a visible text together with
 * a parallel code field. When next is pressed, infoCheck copies texts and codes into the bean in a
 * fixed order, and the bean goes to VJingPhotoActivity only if every check passes.
 */
package com.selbelix.paymd.vjing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.passportreader.sdk.CameraActivity;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.utils.AMUtils;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.GetJsonDataUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class VJingPersonalDetailActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Starts as Devcode.devcode and is replaced by the devcode extra of a recognition result.
     * sortOperaHandler sends this field, while the ID icon path passes Devcode.devcode directly.
     */
    private String devcode = Devcode.devcode;
    @Bind(R.id.xingEt)
    EditText xingEt;
    @Bind(R.id.mingEt)
    EditText mingEt;
    @Bind(R.id.shenfenzhengEt)
    EditText shenfenzhengEt;
    @Bind(R.id.pinyinxingEt)
    EditText pinyinxingEt;
    @Bind(R.id.pinyinmingEt)
    EditText pinyinmingEt;
    @Bind(R.id.shengriTv)
    TextView shengriTv;
    @Bind(R.id.xingbieTv)
    TextView xingbieTv;
    @Bind(R.id.minzuTv)
    TextView minzuTv;
    @Bind(R.id.hukouTv)
    TextView hukouTv;
    @Bind(R.id.chushengdiTv)
    TextView chushengdiTv;

    @Bind(R.id.lianxidianhuaEt)
    EditText lianxidianhuaEt;
    @Bind(R.id.jinjixingmingEt)
    EditText jinjixingmingEt;
    @Bind(R.id.jinjidianhuaEt)
    EditText jinjidianhuaEt;


    /**
     * Created in onCreate and filled by infoCheck. It is the object handed to the next screen, so
     * its BaseInfo must be set before infoCheck writes into it.
     */
    private VJingBean mBean;


    @Bind(R.id.shenfenzhengIcon)
    ImageView shenfenzhengIcon;

    /**
     * Codes stored in the bean, kept beside the display texts. birthCode is yyyyMMdd; the others
     * come from the chosen list entry. infoCheck tests the text views but stores these codes, so
     * each code must be written together with its text. sexCode and folkCode stay null until a
     * picker or recognition result sets them.
     */
    private String birthCode, sexCode, folkCode, cityCode, birthPlaceCode;

    private List<KeyValueBean> sexList;
    private List<KeyValueBean> folkList;
    private List<KeyValueBean> birthPlaceList;

    /**
     * Parallel lists: cityList.get(i) holds the cities of provinceList.get(i), because
     * initRegister adds both in the same loop step. The hukou picker indexes both with the same
     * option.
     */
    private List<Provice> provinceList;
    private List<List<City>> cityList;

    /**
     * Every message starts CameraActivity with nCropType taken from msg.what and with the current
     * devcode field. Unlike the ID icon path, it does not ask for a result.
     */
    private Handler sortOperaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(VJingPersonalDetailActivity.this, CameraActivity.class);
            intent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
            intent.putExtra("devcode", devcode);
            intent.putExtra("flag", 0);
            intent.putExtra("nCropType", msg.what);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_personal_detail);
        // Binding must follow setContentView because views are looked up in the inflated layout.
        // The watchers added below use the bound fields.
        ButterKnife.bind(this);

        // The back image closes this screen without saving anything into the bean.
        new TitleBuilder(this).setTitleText("申请信息").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rebuilds the pinyin surname from scratch on each change. Every Chinese character is
        // transliterated and appended, other characters are skipped, and the result is lowercased;
        // for example, 张 gives zhang. This also runs when recognition fills xingEt.
        xingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.log("-----------" + s.toString());
                String pinyin = "";
                String content = s.toString();
                char[] chars = content.toCharArray();
                for (char t : chars) {
                    if (Pinyin.isChinese(t)) {
                        pinyin += Pinyin.toPinyin(t);
                    }

                    pinyinxingEt.setText(pinyin.toLowerCase());
                }
            }
        });

        // Same derivation for the given name into pinyinmingEt; for example, 三 gives san. It also
        // fires when recognition sets mingEt.
        mingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String pinyin = "";
                String content = s.toString();
                char[] chars = content.toCharArray();
                for (char t : chars) {
                    if (Pinyin.isChinese(t)) {
                        pinyin += Pinyin.toPinyin(t);
                    }

                    pinyinmingEt.setText(pinyin.toLowerCase());
                }
            }
        });

        shenfenzhengEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only an 18-character value is used. Characters 6 to 13 are read as yyyyMMdd; for
            // example, a segment 19900101 shows 1990年01月01日 and sets birthCode to 19900101. A
            // segment that cannot be parsed throws ParseException, which is caught and leaves the
            // birthday as it was. Recognition setting the ID text triggers this too.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (content.length() == 18) {
                    String date = content.substring(6, 14);
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    try {
                        Date date1 = format1.parse(date);
                        String viText = format.format(date1);
                        birthCode = date;
                        shengriTv.setText(viText);

                        LogUtil.log("====birthcode====", birthCode);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // The caller must pass a bundle extra named bundle; without it, getString throws. Its bc
        // value becomes the business code of the new bean.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String bc = bundle.getString("bc");
        mBean = new VJingBean();
        mBean.setBusinessCode(bc);
        VJingBean.BaseInfo baseInfo = new VJingBean.BaseInfo();
        mBean.setmBaseInfo(baseInfo);


        // Lists are loaded before any picker can open, because the picker callbacks index into
        // them.
        initData();

        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Loads the sex, folk, birth place and hukou lists. It then presets hukou and birth place with
     * a code and matching text, so those two checks pass without opening a picker.
     */
    private void initData() {
        initSex();
        initFolk();
        initBirthPlace();
        initRegister();

        // Each display text is set together with its code. Changing one without the other would
        // make the stored code disagree with what the user sees.
        cityCode = "370700";
        hukouTv.setText("山东省潍坊市");
        birthPlaceCode = "37";
        chushengdiTv.setText("山东省");
    }


    /**
     * Each element of city.json becomes a Provice, and its children go into cityList at the same
     * index. A JSONException ends the loop, leaving both lists with whatever was added so far,
     * possibly nothing.
     */
    private void initRegister() {
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        try {
            JSONArray jr = new JSONArray(new GetJsonDataUtil().getJson(this, "city.json"));
            Gson gson = new Gson();
            for (int i = 0; i < jr.length(); i++) {
                Provice keyValueBean = gson.fromJson(jr.optJSONObject(i).toString(), Provice.class);
                cityList.add(keyValueBean.getChildren());
                provinceList.add(keyValueBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses folk.json into KeyValueBeans. Their display text is also what onActivityResult
     * matches recognized ethnic group names against. A JSONException leaves the list partly or
     * wholly empty.
     */
    private void initFolk() {

        folkList = new ArrayList<>();
        try {
            JSONArray jr = new JSONArray(new GetJsonDataUtil().getJson(this, "folk.json"));
            Gson gson = new Gson();
            for (int i = 0; i < jr.length(); i++) {
                KeyValueBean keyValueBean = gson.fromJson(jr.optJSONObject(i).toString(), KeyValueBean.class);
                folkList.add(keyValueBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed two-entry list. onActivityResult relies on index 0 being 男 and index 1 being 女.
     */
    private void initSex() {
        sexList = new ArrayList<>();
        sexList.add(new KeyValueBean("1", "男"));
        sexList.add(new KeyValueBean("2", "女"));

    }

    /**
     * Parses birthplace.json into the single-level birth place list; a JSONException leaves it
     * partly or wholly empty.
     */
    private void initBirthPlace() {
        birthPlaceList = new ArrayList<>();
        try {
            JSONArray jr = new JSONArray(new GetJsonDataUtil().getJson(this, "birthplace.json"));
            Gson gson = new Gson();
            for (int i = 0; i < jr.length(); i++) {
                KeyValueBean keyValueBean = gson.fromJson(jr.optJSONObject(i).toString(), KeyValueBean.class);
                birthPlaceList.add(keyValueBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs for the next button. Only when infoCheck returns true is the bean put into a bundle
     * under info and passed in an extra named bundle, the same wrapping this activity reads its
     * own input from. VJingBean must be Serializable for putSerializable.
     */
    @OnClick(R.id.next)
    public void onViewClicked() {
        if (infoCheck()) {
            Intent intent = new Intent(this, VJingPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mBean);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }


    /**
     * Checks the fields top to bottom and stops at the first failure, showing a toast and
     * returning false. Values are written into the bean as each check passes, so a failed call
     * leaves the earlier fields set; the next attempt overwrites them. Returns true only after
     * every check passes.
     */
    private boolean infoCheck() {
        boolean ischeckIn = false;

        if (TextUtils.isEmpty(xingEt.getText().toString())) {
            toast("姓不能为空");
            return ischeckIn;
        }
        if (TextUtils.isEmpty(mingEt.getText().toString())) {
            toast("名不能为空");
            return ischeckIn;
        }
        // The Chinese full name is the surname followed by the given name, with no separator.
        mBean.getmBaseInfo().setChFullName(xingEt.getText().toString() + mingEt.getText().toString());

        if (TextUtils.isEmpty(shenfenzhengEt.getText().toString())) {
            toast("身份证号不能为空");
            return ischeckIn;
        }
        // Only the length of 18 is checked here; the content of the number is not validated.
        if (!TextUtils.isEmpty(shenfenzhengEt.getText().toString()) && shenfenzhengEt.getText().toString().length() != 18) {
            toast("身份证号格式不正确");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setIdCard(shenfenzhengEt.getText().toString());

        if (TextUtils.isEmpty(pinyinxingEt.getText().toString())) {
            toast("拼音姓不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setEnFamilyName(pinyinxingEt.getText().toString());

        if (TextUtils.isEmpty(pinyinmingEt.getText().toString())) {
            toast("拼音名不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setEnSecondName(pinyinmingEt.getText().toString());


        // From here on the check is on the displayed text, while the stored value is the parallel
        // code set by the watcher, picker or recognition that wrote that text.
        if (TextUtils.isEmpty(shengriTv.getText().toString())) {
            toast("生日不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setBirthday(birthCode);

        if (TextUtils.isEmpty(xingbieTv.getText().toString())) {
            toast("性别不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setSex(sexCode);

        if (TextUtils.isEmpty(minzuTv.getText().toString())) {
            toast("民族不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setFolk(folkCode);


        // initData presets this text and cityCode, so this check passes unless they are changed.
        // cityCode holds only the city value, not the province.
        if (TextUtils.isEmpty(hukouTv.getText().toString())) {
            toast("户口所在地不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setRegisteredAdds(cityCode);

        if (TextUtils.isEmpty(chushengdiTv.getText().toString())) {
            toast("出生地不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setBirthPlace(birthPlaceCode);

        // Presence is checked before AMUtils.isMobile, so an empty number gets the empty-field
        // message rather than the format message.
        if (TextUtils.isEmpty(lianxidianhuaEt.getText().toString())) {
            toast("联系电话不能为空");
            return ischeckIn;
        }
        if (!AMUtils.isMobile(lianxidianhuaEt.getText().toString())) {
            toast("联系电话格式不正确");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setMobilePhone(lianxidianhuaEt.getText().toString());

        if (TextUtils.isEmpty(jinjixingmingEt.getText().toString())) {
            toast("紧急联系人姓名不能为空");
            return ischeckIn;
        }
        mBean.getmBaseInfo().setRelationalerChFullName(jinjixingmingEt.getText().toString());

        if (TextUtils.isEmpty(jinjidianhuaEt.getText().toString())) {
            toast("紧急联系人电话不能为空");
            return ischeckIn;
        }

        if (!AMUtils.isMobile(jinjidianhuaEt.getText().toString())) {
            toast("紧急联系人电话格式不正确");
            return ischeckIn;
        }
        // Both numbers have already passed the empty and format checks. An emergency number
        // identical to the contact number is rejected.
        if (TextUtils.equals(jinjidianhuaEt.getText().toString(), lianxidianhuaEt.getText().toString())) {
            toast("联系电话与紧急联系人电话不能相同");
            return ischeckIn;
        }

        // The emergency phone is stored last, only after the distinct-number check.
        mBean.getmBaseInfo().setRelationalerPhone(jinjidianhuaEt.getText().toString());

        ischeckIn = true;

        return ischeckIn;
    }


    private void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared handler for the picker texts and the ID icon, dispatched by view id. Each picker case
     * hides the keyboard first so it does not cover the picker.
     */
    @OnClick({R.id.shengriTv, R.id.xingbieTv, R.id.minzuTv, R.id.hukouTv, R.id.chushengdiTv, R.id.shenfenzhengIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With camera permission, CameraActivity starts for result under request code 100, and
            // its result arrives in onActivityResult. nMainId comes from preferences, with 2 as
            // the default. Without permission, a request is made under code 101.
            // onPermissionsGranted is empty, so after a grant the icon must be tapped again.
            case R.id.shenfenzhengIcon:
                //获取所需要的权限

                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(VJingPersonalDetailActivity.this, CameraActivity.class);
                    intent.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 2));
                    intent.putExtra("devcode", Devcode.devcode);
                    intent.putExtra("flag", 0);
                    intent.putExtra("nCropType", 1);
                    startActivityForResult(intent, 100);
                } else {
                    // 没有开启该权限去申请

                    EasyPermissions.requestPermissions(this, "请允许使用手机拍照权限", 101, Manifest.permission.CAMERA);
                }
                break;
            case R.id.shengriTv:
                hideInput();
                // The picker opens at today's date, and tapping outside does not close it. A
                // selection writes the same two formats as the ID watcher: the text as yyyy年MM月dd日
                // and birthCode as yyyyMMdd. A later pick therefore replaces a birthday taken from
                // the ID number.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                        String dates = format.format(date);
                        shengriTv.setText(dates);

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                        String dates1 = format1.format(date);
                        birthCode = dates1;
                        Log.i("pvTime", "onTimeSelect" + dates + "--" + dates1);


                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(20)
                        .setTitleSize(20)
                        .setTitleText("请选择时间")
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.xingbieTv:
                hideInput();
                // options1 is an index into sexList, so the code and the text come from the same
                // entry.
                OptionsPickerView sexOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        sexCode = sexList.get(options1).getCode();
                        xingbieTv.setText(sexList.get(options1).getPickerViewText());
                    }
                }).setTitleText("性别").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

                sexOptions.setPicker(sexList);
                sexOptions.show();

                break;
            case R.id.minzuTv:
                hideInput();
                // Same pattern over folkList; an empty list gives a picker with nothing to choose.
                OptionsPickerView folkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        folkCode = folkList.get(options1).getCode();
                        minzuTv.setText(folkList.get(options1).getPickerViewText());
                    }
                }).setTitleText("民族").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

                folkOptions.setPicker(folkList);
                folkOptions.show();

                break;
            case R.id.hukouTv:
                hideInput();
                // Two-level picker: options1 selects a province, and options2 a city within
                // cityList.get(options1). The shown text joins the province and city names, but
                // only the city's value is kept in cityCode.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        cityCode = cityList.get(options1).get(options2).getValue();
                        hukouTv.setText(provinceList.get(options1).getPickerViewText() +
                                cityList.get(options1).get(options2).getPickerViewText());
                        LogUtil.log("----------" + provinceList.get(options1).getPickerViewText() +
                                cityList.get(options1).get(options2).getPickerViewText());
                    }
                }).setTitleText("户口所在地").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                pvOptions.setPicker(provinceList, cityList);
                pvOptions.show();

                break;
            case R.id.chushengdiTv:

                hideInput();
                // Single-level picker over birthPlaceList; the entry's code goes to birthPlaceCode
                // and its content to the text.
                OptionsPickerView birthOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        birthPlaceCode = birthPlaceList.get(options1).getCode();
                        chushengdiTv.setText(birthPlaceList.get(options1).getPickerViewText());
                    }
                }).setTitleText("出生地").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

                birthOptions.setPicker(birthPlaceList);
                birthOptions.show();

                break;
            default:
                break;
        }
    }

    /**
     * 规定用户所需要的权限
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    int sortOperaPermission = 0;

    /**
     * Of the denied permissions, only CAMERA leads to a dialog; its action opens the system
     * application settings screen. Other denials are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 拍照权限被拒绝时提示用户去设置中开启
        for (String s : perms) {
            if (s.equals(Manifest.permission.CAMERA)) {
                DialogHelper.getDailogTextViewForLeft(this, "温馨提示", "需要开启V派对您手机的拍照权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent localIntent = new Intent("android.settings.APPLICATION_SETTINGS");
                        startActivity(localIntent);
                    }
                });
            }

        }

    }

    /**
     * Dispatches on resultCode, not requestCode; only 1002 is handled, as a recognition result
     * from CameraActivity. That branch reads extras from data, so such a result must carry an
     * Intent. super is called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1002:
                //获取识别结果
                String recogResult = data.getStringExtra("recogResult");
                //获取异常结果
                String exception = data.getStringExtra("exception");
                // devcode is replaced by the value returned from the recognition screen, which
                // sortOperaHandler then uses.
                devcode = data.getStringExtra("devcode");
                //OCR识别后裁剪的个人面像文件路径
                String cutPagePath = data.getStringExtra("cutPagePath");
                //OCR识别后未裁剪的个人面像文件路径
                String fullPagePath = data.getStringExtra("fullPagePath");
                int VehicleLicenseflag = data.getIntExtra("VehicleLicenseflag", 0);
                boolean importRecog = data.getBooleanExtra("importRecog", false);
                int nCropType = data.getIntExtra("nCropType", 0);
                //异常结果不为空时不填充识别结果
                if (null != exception && !exception.equals("")) {
                    // Any non-empty exception text skips filling; a null or empty one lets the
                    // result through.
                    break;
                }

                // recogResult is treated as comma-separated label:value pairs. If it is null, this
                // throws; if a pair has no colon, split(":", -1)[1] throws. An empty value is kept
                // as "".
                String[] splite_Result = recogResult.split(",");
                // Each segment is tested against every label, so fields are filled in the order
                // the segments appear. Setting the ID and name texts fires the watchers, which
                // derive the birthday and the pinyin fields.
                for (int i = 0; i < splite_Result.length; i++) {

                    if (splite_Result[i].contains("公民身份号码")) {
                        shenfenzhengEt.setText(splite_Result[i].split(":", -1)[1]);
                    }
                    if (splite_Result[i].contains("姓名")) {
                        String xingming = splite_Result[i].split(":", -1)[1];
                        // The first character is taken as the surname and the rest as the given
                        // name. Compound surnames are split wrongly; an empty name fills nothing.
                        if (!xingming.isEmpty()) {
                            xingEt.setText(xingming.substring(0,1));
                            mingEt.setText(xingming.substring(1,xingming.length()));
                        }
                    }
                    if (splite_Result[i].contains("性别")) {
                        // Any value other than 男 selects index 1, 女.
                        if("男".equals(splite_Result[i].split(":", -1)[1])){
                            sexCode = sexList.get(0).getCode();
                            xingbieTv.setText(sexList.get(0).getPickerViewText());

                        }else{
                            sexCode = sexList.get(1).getCode();
                            xingbieTv.setText(sexList.get(1).getPickerViewText());
                        }
                    }
                    if (splite_Result[i].contains("民族")) {
                        String minzu = splite_Result[i].split(":", -1)[1];
                        // The recognized value must equal an entry's display text exactly. With no
                        // match, folkCode and minzuTv keep their previous values.
                        for(KeyValueBean bean:folkList){
                            if(bean.getPickerViewText().equals(minzu)){
                                folkCode = bean.getCode();
                                minzuTv.setText(bean.getPickerViewText());
                            }

                        }

                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Called before each picker opens.
     */
    private void hideInput() {
        CommonUtils.hideKeyboard(this);
    }

    /**
     * Gson fills value and text by field name from the children of each city.json element.
     * getPickerViewText supplies the label shown in the picker.
     */
    private class City implements IPickerViewData {
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }
    }

    /**
     * One province element of city.json. Its children form the second picker level, and its value
     * is not stored in the bean.
     */
    private class Provice implements IPickerViewData {
        private String value;
        private String text;
        private List<City> children;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<City> getChildren() {
            return children;
        }

        public void setChildren(List<City> children) {
            this.children = children;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }
    }

    /**
     * Code and content pair used for sex, folk and birth place. The code is stored in the bean and
     * the content is shown and matched. The two-argument constructor builds the fixed sex entries.
     */
    private class KeyValueBean implements IPickerViewData {
        private String code;
        private String content;

        public KeyValueBean() {
        }

        public KeyValueBean(String code, String content) {
            this.code = code;
            this.content = content;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String getPickerViewText() {
            return content;
        }
    }
}
