/*
 * Static tables: a map from style parameter names to resource ids for the IM screens, and a fixed
 * list of integer ids. Both methods build new collections on every call, so callers may modify
 * what they get.
 */
package com.garvidor.didi.imstyle;

import com.garvidor.didi.gsui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM 样式资源配置表
 */
public class ImStyleTable {

    /**
     * 获取配置表
     *
     * @return key-style中定义的参数名称，value-R文件中ID对象
     */
    public static Map<String, Integer> getStyleMap() {
        Map<String, Integer> imStyleMap = new HashMap<>();
        imStyleMap.put("im_nomix_titlebar_bg",
                R.color.driver_sdk_title_bar_background_normal);
        imStyleMap.put("im_nomix_color_titlebar_text",
                com.didi.pay.R.color.white);
        imStyleMap.put("im_nomix_titlebar_textsize",
                R.dimen.font_size_mc);
        //返回按钮图标
        imStyleMap.put("im_common_title_bar_btn_back_selector",
                R.drawable.driver_sdk_selector_title_back);
        imStyleMap.put("im_home_nav_my",
                R.drawable.icon_im_list_bg);
        return imStyleMap;
    }

    /**
     * 获取固定的 id 列表
     *
     * @return id 列表
     */
    public static List<Integer> getIdList() {
        // Order is kept as added; the list includes 258 and 260, the mSid values that
        // VoiceServiceManager.isEnabled tests.
        List<Integer> list = new ArrayList<>();
        list.add(258);
        list.add(260);
        list.add(280);
        list.add(281);
        list.add(328);
        list.add(276);
        list.add(307);
        list.add(262);
        list.add(313);
        list.add(283);
        list.add(312);
        return list;
    }


}
