package livedata

import androidx.lifecycle.MutableLiveData
import data.UserInfoEntity

/**
 * The outcome of the last WeChat bind, app-wide.
 */
object WxBindStateLiveData : MutableLiveData<UserInfoEntity>()
