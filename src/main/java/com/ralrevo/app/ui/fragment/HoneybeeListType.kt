package com.ralrevo.app.ui.fragment

import com.google.gson.reflect.TypeToken
import com.ralrevo.app.bean.HoneybeeData

/**
 * 蜂箱数据列表的TypeToken，用于Gson泛型反序列化
 */
class HoneybeeListType : TypeToken<List<HoneybeeData>>()
