/*
 * Handles a currency list response: a non-null list is stored on the fragment and the picker is
 * then shown with the current currency, while a null result leaves everything unchanged.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.bean.CurrencyBean
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SetupStationActivity

class CurrencySubscriber(
    private val fragment: SetupStationInfoFragment,
    private val currentCurrency: String,
    setupStationActivity: SetupStationActivity
) : ServiceSubscriber<List<CurrencyBean>>(setupStationActivity) {
    override fun onHandleSuccess(result: List<CurrencyBean>?) {
        result?.let {
            fragment.currencyList = it
            fragment.showCurrencyPickerView(fragment.currencyList, currentCurrency)
        }
    }
}
