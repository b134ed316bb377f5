/*
 * Shows a home screen where the user picks three levels of area to load a paged list of charge
 * stations, plus a panel that cycles through three tips. On first visibility the views are wired,
 * the LiveData observers are attached, and the level-one areas are requested. Each level's
 * observer picks a name and requests the next level, and the third level starts the station load.
 * While isFirstAreaChooseShow is true, the first entry of each level is taken without a dialog, so
 * the chain runs straight to a station list. The level names, pageCounter and selectedName are
 * shared by the observers, the click handlers and the dialog.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sm.qzd.R
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.sport_zy.adapter.XlybHomeAdapter
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity
import com.zm.sport_zy.contrarywind.view.WheelView
import com.zm.sport_zy.modle.XlybViewModel
import configs.Constants

class ZyRunFragment : BaseFragment() {

    companion object {
        fun createInstance(): ZyRunFragment = ZyRunFragment()
    }

    /**
     * These hold the three area fields and the tip views; all stay null until initViews runs,
     * which is why every access uses ?.
     */
    private var pick1tv: AppCompatTextView? = null
    private var pick2tv: AppCompatTextView? = null
    private var pick3tv: AppCompatTextView? = null
    private var adapterTitle: AppCompatTextView? = null
    private var adapterMsg: AppCompatTextView? = null

    /**
     * Starts at 0 and is moved by the previous and next buttons; only its value modulo 3 matters.
     */
    private var tipIndex = 0

    /**
     * Decides only whether an arriving station list replaces or extends the adapter's data; it is
     * not passed to loadChargeStations.
     */
    private val pageCounter = PageCounter()

    /**
     * Page 1 means the next result replaces the list. Each delivered result advances the page, and
     * choosing a new third level resets it.
     */
    class PageCounter {
        var page: Int = 1

        fun resetPage() {
            page = 1
        }

        fun nextPage() {
            page += 1
        }

        fun isFirstPage(): Boolean = page == 1
    }

    private fun observeViewModel() {
        // Observers use the fragment as lifecycle owner, so results reach them only while it is
        // started.
        viewModel.level1Areas().observe(this, Observer { areas ->
            showAreaDialog(areas) { name ->
                level1Name = name
                pick1tv?.text = level1Name
                // A new higher level makes the lower choices stale, so both are cleared before the
                // next level loads.
                level2Name = ""
                pick2tv?.text = level2Name
                level3Name = ""
                pick3tv?.text = level3Name
                //加载第二级
                viewModel.loadLevel2Areas(level1Name)
            }
        })
        viewModel.level2Areas().observe(this, Observer { areas ->
            showAreaDialog(areas) { name ->
                level2Name = name
                pick2tv?.text = level2Name
                level3Name = ""
                pick3tv?.text = level3Name
                //加载第三级
                viewModel.loadLevel3Areas(level2Name)
            }
        })
        // The page is reset before any new station query, so the first result for the new area
        // replaces the old list instead of appending to it.
        viewModel.level3Areas().observe(this, Observer { areas ->
            pageCounter.resetPage()
            // Some second levels have no third level; stations are then loaded with level3Name
            // left at the empty string set above.
            if (areas.isNullOrEmpty()) {
                viewModel.loadChargeStations(
                    level1Name,
                    level2Name,
                    level3Name,
                    level,
                )
            } else {
                showAreaDialog(areas) { name ->
                    level3Name = name
                    pick3tv?.text = name
                    viewModel.loadChargeStations(
                        level1Name,
                        level2Name,
                        level3Name,
                        level,
                    )
                }
            }
        })
        // The same observer serves a fresh area query and each load-more request; pageCounter
        // tells them apart.
        viewModel.chargeStations().observe(this, Observer { data ->
            if (pageCounter.isFirstPage()) {
                // setNewData needs a MutableList, so the delivered list is cast.
                xlybHomeAdapter.setNewData(data as MutableList<XlybChargeStationEntity>)
            } else {
                xlybHomeAdapter.addData(data)
            }

            // A short page means the server has no more rows, so load-more is closed; a full page
            // leaves it open for the next scroll.
            if (data.size < XlybViewModel.PAGE_SIZE) {
                xlybHomeAdapter.loadMoreModule?.loadMoreEnd()
            } else {
                xlybHomeAdapter.loadMoreModule?.loadMoreComplete()
            }
            // This advances after every result, including the first, so later results append.
            pageCounter.nextPage()
        })
    }

    private fun loadInitialData() {
        viewModel.loadLevel1Areas()
    }

    /**
     * The view model is created on first use and scoped to this fragment.
     */
    private val viewModel: XlybViewModel by lazy { ViewModelProviders.of(this).get(XlybViewModel::class.java) }
    private val xlybHomeAdapter: XlybHomeAdapter by lazy { XlybHomeAdapter() }

    private fun initLoadMore() {
        // Load-more repeats the current area query; the view model decides which page to return.
        xlybHomeAdapter.loadMoreModule?.setOnLoadMoreListener {
            viewModel.loadChargeStations(
                level1Name,
                level2Name,
                level3Name,
                level,
            )
        }
        // With not-full-page loading enabled, a first page shorter than the screen still triggers
        // the next load automatically.
        xlybHomeAdapter.loadMoreModule?.isEnableLoadMore = true
        //设置是否自动加载更多
        xlybHomeAdapter.loadMoreModule?.isAutoLoadMore = true
        //加载更多视图
        xlybHomeAdapter.loadMoreModule?.loadMoreView = com.bravavik.android.wd.a_2()
        //不满一页是否加载更多
        xlybHomeAdapter.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
    }

    private fun initViews(view: View) {
        adapterTitle = view.findViewById(R.id.tv_adapter_title)
        adapterMsg = view.findViewById(R.id.tv_adapter_msg)
        // Both header buttons only push router paths; the two listener styles behave the same.
        val chargeBtn = view.findViewById<AppCompatTextView>(R.id.tv_charge)
        chargeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                router.push("/hw_run/qzd_charge")
            }

        })
        view.findViewById<AppCompatTextView>(R.id.tv_addcar).setOnClickListener {
            router.push("/hw_run/zy_add_car")
        }

        view.findViewById<AppCompatImageView>(R.id.iv_home_last).setOnClickListener() {
            // Moving back from 0 wraps to 2, so tipIndex never goes negative and tipIndex % 3
            // stays in 0..2. Example: tipIndex=0 becomes 3, then 2.
            if (tipIndex <= 0) {
                tipIndex += 3
            }
            tipIndex -= 1
            updateTipText()
        }
        view.findViewById<AppCompatImageView>(R.id.iv_home_next).setOnClickListener() {
            // tipIndex is only ever increased here and never wrapped; it relies on tipIndex % 3 to
            // pick the tip.
            tipIndex += 1
            updateTipText()
        }

        pick1tv = view.findViewById<AppCompatTextView>(R.id.tv_pick1)
        // Clearing the flag makes the next showAreaDialog open the wheel for this level instead of
        // auto-picking.
        pick1tv?.setOnClickListener {
            isFirstAreaChooseShow = false
            viewModel.loadLevel1Areas()
        }
        pick2tv = view.findViewById<AppCompatTextView>(R.id.tv_pick2)
        pick2tv?.setOnClickListener {
            isFirstAreaChooseShow = false
            // pick1tv shows level1Name, so this reloads level two for the current first-level
            // choice.
            viewModel.loadLevel2Areas(pick1tv?.text.toString())
        }
        pick3tv = view.findViewById<AppCompatTextView>(R.id.tv_pick3)
        pick3tv?.setOnClickListener {
            isFirstAreaChooseShow = false
            viewModel.loadLevel3Areas(pick2tv?.text.toString())
        }

        val rvHome: RecyclerView = view.findViewById(R.id.rv_home)
        rvHome.setHasFixedSize(true)
        rvHome.layoutManager = LinearLayoutManager(context)
        rvHome.adapter = xlybHomeAdapter
        // Registering tv_copy is what routes its taps to the child click listener below.
        xlybHomeAdapter.addChildClickViewIds(R.id.tv_copy)
        initLoadMore()

        xlybHomeAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_copy) {
                val cmb: ClipboardManager =
                    BaseActivity.getContext()
                        ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The address is copied when present; a null or empty address falls back to the
                // station name. Either way the clip is labelled with Constants.PACKAGE_NAME.
                if (!xlybHomeAdapter.data[position].cdz_addr.isNullOrEmpty()) {
                    cmb.setPrimaryClip(
                        ClipData.newPlainText(
                            Constants.PACKAGE_NAME,
                            xlybHomeAdapter.data[position].cdz_addr
                        )
                    )
                } else {
                    cmb.setPrimaryClip(
                        ClipData.newPlainText(
                            Constants.PACKAGE_NAME,
                            xlybHomeAdapter.data[position].cdz_name
                        )
                    )
                }
                toast("复制成功")
            }
        }
    }

    /**
     * True means area lists are auto-resolved to their first entry. A pick click sets it false;
     * Submit sets it back so the lower levels then cascade without dialogs.
     */
    private var isFirstAreaChooseShow = true
    private var level1Name = ""
    private var level2Name = ""
    private var level3Name = ""
    private var level = 1

    /**
     * Written by the wheel's callback and read by Submit; it is reset to the first entry on every
     * call.
     */
    private var selectedName = ""
    /**
     * Resolves one area level to a name and passes it to onSelected. It does so at once when the
     * list is empty or auto-pick is on, and otherwise through a bottom wheel dialog. Cancel
     * dismisses the dialog without calling onSelected, so the chain stops and the current names
     * stay.
     */
    private fun showAreaDialog(
        xlybAreas: List<XlybAreaEntity>,
        onSelected: (name: String) -> Unit = { name -> }
    ) {
        // An empty level carries on with an empty name, as level 3 does. The first entry is
        // preselected so Submit works without scrolling.
        selectedName = xlybAreas.firstOrNull()?.name ?: return onSelected("")
        // This is the route taken on first load and after each Submit, so a user choice cascades
        // down to the first entries of the lower levels.
        if (isFirstAreaChooseShow) {
            onSelected(selectedName)
            return
        }
        //省市区选择器
        val dialog = Dialog(context, com.zm.sport_zy.R.style.DialogBottomStyle)
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.xlyb_dialog_area,
                null
            )
        dialog.setContentView(view)

        // The window is widened to full width and anchored at the bottom, so the dialog reads as a
        // bottom sheet.
        val params: WindowManager.LayoutParams = dialog.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置显示的位置
        params.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = params

        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // The flag is restored before onSelected, because the callback starts loading the next
            // level, whose observer checks it.
            isFirstAreaChooseShow = true
            onSelected(selectedName)
            dialog.dismiss()
        }
        val wheelview = view.findViewById<WheelView>(R.id.wheelview)
        wheelview.setCyclic(false)
        val wheelAdapter = com.bravavik.android.sd.a_2(xlybAreas)
        wheelview.adapter = wheelAdapter
        wheelview.setIsOptions(true)
        // The callback's position indexes xlybAreas, which keeps selectedName in step with the
        // wheel.
        wheelview.setOnItemSelectedListener(object : com.bravavik.android.ud.b {
            override fun a(position: Int) {
                selectedName = xlybAreas[position].name
            }
        })
        // Starting at item 0 matches the preset selectedName, so what is shown and what is
        // submitted agree.
        wheelview.currentItem = 0
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qzd_fragment_home, container, false)
    }

    /**
     * The order matters: the views must exist before the observers write to them, and the
     * observers must be attached before loadInitialData triggers the first result.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // If the view is absent the listeners are never set, but observing and loading still go
        // ahead.
        view?.let { initViews(it) }

        // 监听 ViewModel 数据
        observeViewModel()

        // 加载初始数据
        loadInitialData()
    }


    /**
     * Nothing is released here; the view references stay set after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateTipText() {
        // Three tips in rotation; tipIndex % 3 chooses which one is shown.
        when (tipIndex % 3) {
            // Index 0 is reached again after three next presses or one previous press from 1.
            0 -> {
                adapterTitle?.text = "1、是否适配车型"
                adapterMsg?.text =
                    """目前公共充电桩上，接口都按照国标制造，适配大部分车型。
家用私人充电桩，则要根据充电功率指标，功率的大小，代表充电速度的快慢来进行选择。不同车型可适配的充电功率由汽车本身决定的。"""
            }

            1 -> {
                adapterTitle?.text = "2、充电环境要求"
                adapterMsg?.text =
                    """一般情况下家用充电桩是220V电表，专业充电桩会申请更高功率的充电桩。
充电时也要注意周围的地理环境和车内环境，远离危险物品，关注充电桩的温度，不能过高。"""
            }

            else -> {
                adapterTitle?.text = "3、家用充电桩的选择"
                adapterMsg?.text =
                    """充电桩分为直流和交流充电模式，一般家庭用充电桩都是交流电，交流电充电桩又分为两类：壁挂式充电桩和便携式充电桩，便携充电桩类似手机充电线，可移动，没有固定安装，可直接使用家用插座连接充电。根据自己的需求选择即可，注意一定要选择正规生产的充电桩。"""
            }
        }
    }
}
