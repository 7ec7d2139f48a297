/*
 * Builds a sorted city list from the bundled province tree and returns the tapped city to the
 * caller. loadCities fills cityList and sorts it by each CityItem's uppercase pinyin key. onCreate
 * then copies the names, in that same order, into a plain ArrayAdapter. Because both lists share
 * one order, a tapped position indexes cityList directly, and the result comes back with code 200
 * rather than RESULT_OK.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.convenience.widget.ContactItemComparator;
import com.selbelix.paymd.life.ui.convenience.widget.ContactItemInterface;
import com.selbelix.paymd.utils.GetJsonDataUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：assets/city.json 里的城市按拼音排序；点选后以结果码 200 返回 extra "city"（不带“市”，
 * 如“潍坊”）。
 */
public class CityListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Its order must match the adapter's names list, since onItemClick looks cities up by
     * position.
     */
    private final List<CityItem> cityList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        new TitleBuilder(this).setTitleText("选择城市").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the names are copied, so the list shown is already sorted.
        loadCities();
        List<String> names = new ArrayList<>();
        for (CityItem item : cityList) {
            names.add(item.getDisplayInfo());
        }
        ListView listView = (ListView) findViewById(R.id.lv_city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    /**
     * Reads every city of the province tree; a province's "市辖区" stands for the province city itself.
     */
    private void loadCities() {
        try {
            JSONArray provinces = new JSONArray(new GetJsonDataUtil().getJson(this, "city.json"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                // Provinces without a children array add no cities.
                JSONArray children = province.optJSONArray("children");
                if (children == null) {
                    continue;
                }
                for (int j = 0; j < children.length(); j++) {
                    String name = children.getJSONObject(j).getString("text");
                    // For example, the children of 北京市 include 市辖区, which becomes 北京市 here and
                    // then 北京 after the suffix cut below.
                    if ("市辖区".equals(name)) {
                        name = province.getString("text");
                    }
                    // Strips one trailing 市, so 潍坊市 becomes 潍坊; names with any other ending are
                    // kept whole.
                    if (name.endsWith("市")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    cityList.add(new CityItem(name));
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the parse there; cities read before it are still sorted and
            // shown.
            e.printStackTrace();
        }
        // Sorting sits outside the try, so a partly read list is sorted too.
        Collections.sort(cityList, new ContactItemComparator());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("city", cityList.get(position).getDisplayInfo());
        // Code 200, not RESULT_OK, so the caller has to match on 200.
        setResult(200, intent);
        finish();
    }

    /**
     * A city with its pinyin as the sort key.
     */
    private static class CityItem implements ContactItemInterface {
        private final String name;
        private final String pinyin;

        CityItem(String name) {
            this.name = name;
            StringBuilder builder = new StringBuilder();
            for (char c : name.toCharArray()) {
                // A character with several readings returns them all and only the first is used; a
                // non-Chinese character yields null and is kept as it is.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
                builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            }
            // For example, 潍坊 gives WEI2FANG1, since pinyin4j's default output includes the tone
            // digit.
            this.pinyin = builder.toString().toUpperCase();
        }

        @Override
        public String getItemForIndex() {
            return pinyin;
        }

        @Override
        public String getDisplayInfo() {
            return name;
        }
    }
}
