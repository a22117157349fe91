/*
 * Shows the user's shopping cart as a list, using either the regular cart or the new-car cart
 * depending on the mode field, where 2 selects the new-car endpoints. loadCartData shows a loading
 * dialog and asks the presenter for the list. The view callbacks onCartList and onNewCarCartList
 * dismiss that dialog, switch between the empty view and the list, fill the adapter and reset the
 * select-all counter. Row clicks from the adapter go to onItemChildClick, which opens details,
 * deletes rows, refreshes the counter or starts the sell-type flow: selectedCar and carParams are
 * stored, the sell-type reply opens a dialog, and the chosen option is posted back before the list
 * is reloaded. Settling either builds new-car order beans or checks an order rule on the server
 * before opening an order screen. Successful deletions reload the list and post a negative
 * CartChangeEvent on EventBus.
 */
package com.zalviria.paimai.fragment.shoppingcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;
import com.zalviria.paimai.activity.mine.order.EditOrderActivity;
import com.zalviria.paimai.activity.mine.order.NewCarEditOrderActivity;
import com.zalviria.paimai.adapter.mine.ShoppingCarAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.CarSellTypeBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.NewCarOrderDetailBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.CartChangeEvent;
import unnamed.JsonUtils;
import unnamed.SpUtils;
import unnamed.ShoppingCarPresenter;
import unnamed.ShoppingCarView;
import unnamed.StringUtils;
import unnamed.SellTypeDialog;
import unnamed.ToastUtil;

public class ShoppingCarFragment extends MVPBaseFragment<ShoppingCarView, ShoppingCarPresenter> implements ShoppingCarView {
    /**
     * 2 means the new-car cart; any other value uses the regular cart endpoints.
     * switchToNormalMode writes 1 here, and loadCartData, onTabSwitchClick and onSettleClick
     * branch on it.
     */
    public int mode = 1;
    public ImageView ivSelectAll;
    public RecyclerView recyclerView;
    public ShoppingCarAdapter adapter;
    public TextView tvSettle;
    public TextView tvSelectAllText;
    public TextView tvEdit;
    public TextView tvTitle;
    public TextView tvGoShop;
    public View layoutEmpty;
    public View layoutCart;
    public TextView tvHint;
    public View layoutBottom;
    /**
     * Set when a row's tv_sale is clicked. submitSellType later reads its shopping_cart_id, so it
     * must still point at that row when the dialog returns a choice.
     */
    public CarListBean selectedCar;
    /**
     * Rebuilt by fillCarParams for the row clicked last, and handed to the sell-type dialog as
     * extras once the server returns the sell types.
     */
    public HashMap<String, String> carParams;
    public int invalidCount = 0; // 记录删除失效车辆时的数量
    /**
     * Supplies the uid, token and user info that every request and role check below reads.
     */
    public YouCheKuApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application instance is fetched before initViews, so it is available to the click
        // handlers registered there.
        View view = inflater.inflate(R.layout.fragment_shopping_car, container, false);
        app = YouCheKuApplication.getInstance();
        initViews(view);
        return view;
    }

    /**
     * Binds the layout's views to the fields and routes the edit and title clicks to onClick. The
     * remaining listeners are attached in onViewCreated, after the adapter exists.
     */
    public final void initViews(View view) {
        tvTitle=view.findViewById(R.id.tv_title);
        tvEdit=view.findViewById(R.id.tv_edit);
        recyclerView = view.findViewById(R.id.rv_shopping_car);
        ivSelectAll =view.findViewById(R.id.iv_select_all);
        tvSettle = view.findViewById(R.id.tv_settle);
        tvSelectAllText=view.findViewById(R.id.tv_select_all);
        tvGoShop=view.findViewById(R.id.tv_go_shop);
        layoutEmpty=view.findViewById(R.id.ll_empty);
        layoutCart=view.findViewById(R.id.ll_cart);
        tvHint=view.findViewById(R.id.tv_hint);
        layoutBottom=view.findViewById(R.id.sfl_bottom);
        // onClick calls adapter methods, so these two listeners only work after onViewCreated has
        // created the adapter.
        tvEdit.setOnClickListener(this::onClick);
        tvTitle.setOnClickListener(this::onClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvHint.setText(getResources().getString(R.string.auction_car_success_hint));
        tvGoShop.setVisibility(View.VISIBLE);

        resetTitleBar(mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // requireNonNull throws if the fragment is no longer attached to an activity, instead of
        // passing null to the decoration.
        DividerItemDecoration decoration = new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.divider_line_1)));
        recyclerView.addItemDecoration(decoration);
        adapter = new ShoppingCarAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // All row child clicks from the adapter arrive in onItemChildClick with the view, position
        // and row object.
        adapter.setListener(this::onItemChildClick);
        ivSelectAll.setOnClickListener(this::onSelectAllClick);
        tvSettle.setOnClickListener(this::onSettleClick);
        tvGoShop.setOnClickListener(this::onTabSwitchClick);
        // Loads the list once the views, adapter and listeners are ready. The result comes back
        // through onCartList or onNewCarCartList.
        loadCartData();
    }

    /**
     * 共用点击事件
     * @param view view
     */
    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view){
        switch (view.getId()){
            case R.id.tv_edit: {
                // Clicking edit always leaves mode at 1: switchToNormalMode sets it before
                // reloading, and the adapter then switches to edit mode.
                if(mode!=2){
                    switchToNormalMode(2);
                }
                adapter.setEditMode(true);
                break;
            }
            case R.id.tv_title: {
                // The title click only reloads when mode is 2. In every case it takes the adapter
                // out of edit mode.
                if(mode==2){
                    switchToNormalMode(0);
                }
                adapter.setEditMode(false);
                break;
            }
        }
    }

    // 切换到主页的其他标签
    private void onTabSwitchClick(View view){
        // The new-car cart sends the user to home tab (3, 0); the regular cart sends them to (1,
        // 1).
        if(mode==2){
            ((MainActivity) Objects.requireNonNull(getActivity())).selectHomeTab(3, 0);
        }else {
            ((MainActivity) Objects.requireNonNull(getActivity())).selectHomeTab(1, 1);
        }
    }

    /* 初始化标题栏以及蓝字和按钮文字 */
    @SuppressLint("SetTextI18n")
    public void resetTitleBar(int mode){
        // The parameter is not read here, so every caller gets the same title bar: bottom bar and
        // edit button shown, title "购物车" at size 18 in gray, and the success hint text.
        layoutBottom.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        tvTitle.setText("购物车");
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(AppNavigator.getColor(R.color.colorTextGray51));
        tvHint.setText(getResources().getString(R.string.auction_car_success_hint));
    }

    public  void loadCartData(){
        // The loading dialog shown here is dismissed in the list callbacks, and the delete
        // callbacks also dismiss it.
        DialogHelper.showLoading(getActivity());
        if (mode == 2){
            // The new-car list always asks for page 1 only.
            String url = "https://api.auction-app.example/foreign1/NewCarAPI/shopping_cart_list" + "?uid=" + app.getUid() + "&page=1";
            presenter.getNewCarCartList(url);
        }else {
            presenter.getCartList("https://api.auction-app.example/foreign1/ActivityControlAPI/shopping_cart_index" + "?uid=" + app.getUid() );
        }
    }
    /**
     * Forces mode back to 1 whatever status is passed. Only resetTitleBar receives status, and it
     * does not read it.
     */
    public void switchToNormalMode(int status){
        // mode is set before loadCartData, so the reload always hits the regular cart endpoint.
        mode=1;
        loadCartData();
        resetTitleBar(status);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onCartList(List<CarListBean> data, List<CarListBean> errData) {
        DialogHelper.dismissLoading();
        // Made visible first, then either kept or hidden by the size check below.
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutEmpty.setBackgroundColor(Color.parseColor("#f9f9f9"));
        // data.size() is called here before the null checks further down, so both lists must be
        // non-null when this runs.
        if(data.size()==0&&errData.size()==0){ // 购物车空状态就显示空图，否则显示列表
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutCart.setVisibility(View.GONE);
        }else {
            layoutCart.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
        // The adapter receives both lists, and the select-all icon and "全选(0)" counter are then
        // reset to match a freshly loaded list.
        adapter.setCarList(data,errData);
        ivSelectAll.setImageResource(R.drawable.ic_bg_v_round_gray);
        tvSelectAllText.setText("全选(" + 0 + ")");  // 刷新被选中的数量
        // The badge counts valid and invalid rows together. For example, 3 valid and 2 invalid
        // cars give "5".
        int size = ( data == null ? 0 : data.size() )
                + (errData == null ? 0 : errData.size());
        // 更新购物车中的数量数据（小角标）
        ((MainActivity) Objects.requireNonNull(getActivity())).updateCartBadge(size + "", false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNewCarCartList(HttpResponse.NewCarShoppingCartListData res) {
        DialogHelper.dismissLoading();
        // A non-200 status only shows the server message and leaves the current list, views and
        // selection untouched.
        if(res.status!= 200){
            ToastUtils.showShort(res.msg);
        }else {
            HttpResponse.NewCarShoppingCartList data = res.data;
            // Unlike onCartList, this path does not update the cart badge.
            if(data.data.size()==0&&data.invalid_data.size()==0){ // 购物车空状态就显示空图，否则显示列表
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutCart.setVisibility(View.GONE);
            }else {
                layoutEmpty.setVisibility(View.GONE);
                layoutCart.setVisibility(View.VISIBLE);
            }
            adapter.setNewCarList(data.data,data.invalid_data);
            ivSelectAll.setImageResource(R.drawable.ic_bg_v_round_gray);
            tvSelectAllText.setText("全选(" + 0 + ")");  // 刷新被选中的数量
        }
    }

    @Override
    public void onCartSellTypeResult(int code, Object object) {
        // Only codes 200 and 404 are handled; any other code is ignored without feedback.
        switch (code){
            case 200:{ // 获取卖车类型
                try {
                    // The payload is expected to be an org.json JSONObject. A cast or field error
                    // falls into the catch below and is shown as a toast.
                    JSONObject object1 = (JSONObject) object;
                    // The HTTP-level code 200 is separate from the status field inside the body,
                    // so a 200 response can still carry an error message.
                    if(object1.getInt("status")!=200){
                        String msg = object1.getString("msg");
                        ToastUtil.showMessage(getActivity(),msg);
                    }else {
                        JsonParser jsonParser = new JsonParser();
                        // The JSONObject is reparsed through Gson's JsonParser so Gson can map it
                        // onto CarSellTypeBean.
                        JsonElement asJsonObject = jsonParser.parse(object1.toString()).getAsJsonObject();
                        CarSellTypeBean map = new Gson().fromJson(asJsonObject.toString(),CarSellTypeBean.class);
                        // carParams was filled by fillCarParams just before the sell-type request
                        // was sent from onItemChildClick.
                        showSellTypeDialog(carParams,map);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage(getActivity(),e.getMessage());
                    e.printStackTrace();
                }
                break;
            }
            case 404:{ // 接口报错
                // For 404 the payload is used as the error text via toString.
                String msg = object.toString();
                ToastUtil.showMessage(getActivity(),msg);
                break;
            }
        }
    }

    // 显示 卖车 类型弹窗
    public final void showSellTypeDialog(HashMap<String,String> extras, CarSellTypeBean data){
        // With no user info or role description the dialog is skipped without any message. Guests
        // ("游客") get a prompt to complete personal verification instead.
        if(app.getUserInfo()==null||app.getUserInfo().getRole_desc()==null){
            return;
        }else if ("游客".equals(app.getUserInfo().getRole_desc())) {
            ToastUtil.showToast(YouCheKuApplication.getAppContext(), "请先进行个人认证");
            return;
        }
        SellTypeDialog sellTypeDialog = new SellTypeDialog(getActivity());
        sellTypeDialog.setExtras(extras);
        sellTypeDialog.setSellTypeData(data);
        sellTypeDialog.setUserType(app.getUserInfo().getRole_desc());
        sellTypeDialog.show();
        // Each option chosen in the dialog is submitted through submitSellType, which also
        // dismisses the dialog.
        sellTypeDialog.setListener(activityCarOptionObj -> {
            submitSellType(sellTypeDialog,activityCarOptionObj);
        });
    }

    /**
     * Builds the update request from the row in selectedCar plus the dialog's current choices. The
     * reply arrives in onUpdateCartSellResult, which reloads the list on success.
     */
    private void submitSellType(SellTypeDialog dialog,CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean sellData){
        HashMap<String, String> params=new HashMap<>();
        params.put("uid",app.getUid());
        params.put("shopping_cart_id",selectedCar.getShopping_cart_id());
        params.put("pay_type",sellData.getPay_type());
        params.put("first_pay",sellData.getFirst_amount());
        params.put("payment_ratio",sellData.getRate());
        // The int getters are turned into strings with + "" because the params map holds only
        // strings.
        params.put("add_type",dialog.getSellType()+"");

        params.put("expect_pick_day",dialog.getDayOffset()+"");

        params.put("pick_way",dialog.getPayType()+"");

        // commission_type_id is sent only when the dialog has a non-empty value, so the server
        // receives no key rather than an empty one.
        if(StringUtils.isNotEmpty(dialog.getCommissionTypeId())){
            params.put("commission_type_id",dialog.getCommissionTypeId());
        }
        //更改车辆成交规则
        String url = "https://api.auction-app.example/foreign1/ActivityControlAPI/update_shopping_cart_sell";
        presenter.updateCartSellType(url,params);
        dialog.dismiss();
    }

    // 全选按钮点击事件回调
    private void onSelectAllClick(View view){
        // Toggles between all and none based on the adapter's current state, then shows the
        // adapter's count, for example "全选(4)" after selecting 4 rows.
        if(adapter.isAllSelected()){
            adapter.unselectAll();
            ivSelectAll.setImageResource(R.drawable.ic_bg_v_round_gray);
        }else {
            adapter.selectAll();
            ivSelectAll.setImageResource(R.drawable.ic_vector_circle_for_choose);
        }
        tvSelectAllText.setText("全选(" + adapter.getSelectedCount() + ")");
    }

    // 结算按钮点击事件回调
    private void onSettleClick(View view) {
        // The new-car branch copies the selected rows into NewCarOrderDetailBean objects for the
        // new-car order screen and does not call the server first.
        if(mode==2){//新车购物车
            // 新车购物车结算
            ArrayList<NewCarOrderDetailBean> carList= new ArrayList<>();
            List<HttpResponse.NewCarShoppingCartDetail> cars=adapter.getSelectedNewCars();
            for (int i = 0; i < cars.size(); i++) {
                HttpResponse.NewCarShoppingCartDetail newCar = cars.get(i);
                NewCarOrderDetailBean item=new NewCarOrderDetailBean();
                item.vin=newCar.vin;
                item.type_name=newCar.type_name;
                item.pic=newCar.pic;
                item.car_id=newCar.car_id;
                item.base_price=newCar.base_price;
                item.car_color=newCar.car_color;
                item.environmental_standards=newCar.environmental_standards;
                item.location=newCar.location;
                carList.add(item);
            }
            if(carList.isEmpty()){
                ToastUtils.showShort("请先选择一辆车");

            }else {
                // The stored IS_AUDIT_DESC flag, which defaults to false, decides whether the user
                // goes to the order screen or to authentication first.
                if (SpUtils.getBoolean(Objects.requireNonNull(getContext()), "IS_AUDIT_DESC", false)) {

                    NewCarEditOrderActivity.start(getContext(), carList, true);
                } else {
                    AppNavigator.startAuth(getContext());

                }
            }
        }else {//正常的购物车结算点击事件回调
            List<CarListBean> lists = adapter.getSelectedCars();
            // Car ids are joined with a trailing comma, which is cut off further down once the
            // list is known to be non-empty.
            StringBuilder buffer = new StringBuilder();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    buffer.append(lists.get(i).getCar_id());
                    buffer.append(",");
                }
            }
            // 获取用户类型
            if (app.getUserInfo() != null && "游客".equals(app.getUserInfo().getRole_desc())) {
                ToastUtil.showToast(YouCheKuApplication.getAppContext(), getResources().getString(R.string.txt_need_auth_settle));
                return;
            }
            if (lists != null && lists.size() > 0) {
                //多车结算
                String carIds = buffer.substring(0, buffer.length() - 1);
                String url = "https://api.auction-app.example/foreign1/ActivityControlAPI/activity_car_order_rule";
                // The empty fourth argument and the token go to the presenter's rule check, and
                // the reply arrives in onOrderRuleResult.
                presenter.checkOrderRule(url, app.getUid(), carIds, "", app.getToken());
            } else {
                ToastUtil.showToast(YouCheKuApplication.getAppContext(), "请先选择一辆车");
            }
        }
    }

    @Override
    public void onOrderRuleResult(int code, String s) {
        switch (code){
            case 200:{
                Intent intent = new Intent(getActivity(), EditOrderActivity.class);
                // Reads the adapter's selection again at reply time. The cast needs
                // getSelectedCars to return an ArrayList of Parcelable beans to fit
                // putParcelableArrayListExtra.
                intent.putParcelableArrayListExtra("car_list", (ArrayList<? extends Parcelable>) adapter.getSelectedCars());
                startActivity(intent);
                break;
            }
            default:{
                // Any code other than 200 shows the text the presenter passed as the reason.
                ToastUtil.showToast(YouCheKuApplication.getAppContext(), s);
                break;
            }
        }
    }

    /**
     * Builds the extras map the sell-type dialog displays for one cart row, including a combined
     * "message" summary line.
     */
    public final void fillCarParams(CarListBean data){
        carParams = new HashMap<>();
        carParams.put("vin", data.getVin());  // VIN
        carParams.put("plate_number", data.getPlate_number());  // 车牌号
        carParams.put("location", data.getLocation());  // 所在地
        carParams.put("Type_name", data.getType_name());  // 车辆款式
        carParams.put("car_id", data.getCar_id());  // 车辆ID
        carParams.put("type", data.getAdd_type());  // 卖车类型
        carParams.put("price", data.getSales_guidance_price());  // 指导价
        String line;
        // Keeps the first 7 characters and adds "上牌"; for example "2019-05-20" becomes
        // "2019-05上牌". Shorter values are used as they are, without the suffix. The date must be
        // non-null because length() is called on it.
        if(data.getLicense_reg_date().length()>7){
            line = data.getLicense_reg_date().substring(0,7)+"上牌";
        }else {
            line = data.getLicense_reg_date();
        }
        String mile ="0万公里"; // 以万公里为单位
        try {
            // Converts kilometres to units of 10,000 km and rounds half up to 2 places. For
            // example "123456" gives 12.3456, then 12.35, then "12.35万公里 ". Non-numeric or null
            // input keeps "0万公里".
            BigDecimal bigDecimal = BigDecimal.valueOf(0.0001 * Integer.parseInt(
                    data.getKilometre()));
            mile = bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue()
                    + "万公里 ";
        } catch (Exception e) {
            // 解析失败时保留默认里程
        }
        // "1" becomes "营运 | ", and "2" or "0" become "非营运 | ". Any other value, including null, is
        // used as it stands.
        String wayType = data.getUsage();
        if (StringUtils.isNotEmpty(data.getUsage()) && "1".equals(data.getUsage())) {
            wayType = "营运 | ";
        } else if (StringUtils.isNotEmpty(data.getUsage()) && "2".equals(data.getUsage())
                || "0".equals(data.getUsage())) {
            wayType = "非营运 | ";
        }
        // The mileage string carries its own trailing space, so a parsed value produces text such
        // as "2019-05上牌 | 12.35万公里 |营运 | " followed by the environmental standard.
        String message = line
                + " | "
                + mile
                + "|"
                + wayType
                + data.getEnvironmental_standards();
        carParams.put("message", message);  // 首次上牌时间 | 累计行驶里程 | 营运类型 环保标准
        carParams.put("pic", data.getPic_surface_1());  // 车辆封面图片
        // pre_sale is turned into a string with + "" so it fits the string map.
        carParams.put("pre_sale", data.getPre_sale() + "");  // 是否预售
        carParams.put("car_sell_type", data.getCar_sell_type());
    }

    @Override
    public void onUpdateCartSellResult(int code, Object data) {
        // On success the list is reloaded so the row shows its new sell type. On failure the
        // returned data is appended to the message.
        if(code==200){
            ToastUtil.showTip(getActivity(),"修改成功");
            loadCartData();
        }else {
            ToastUtil.showTip(getActivity(),"修改失败，原因："+data);
        }
    }

    /**
     * 作用：购物车变更后，返回 统一处理
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onCartChanged() {
        // loadCartData only starts the reload. The icon and counter below are computed from the
        // adapter's current state, and onCartList resets them when the new list arrives.
        loadCartData();
        // The -1 change is posted on EventBus for listeners of cart counts.
        EventBus.getDefault().post(new CartChangeEvent(-1));
        if(adapter.isAllSelected()){
            ivSelectAll.setImageResource(R.drawable.ic_vector_circle_for_choose);
        }else {
            // This path uses the checkbox-off icon for the "not all selected" state, while other
            // paths use the gray round icon.
            ivSelectAll.setImageResource(R.drawable.ic_vector_checkbox_off);
        }
        tvSelectAllText.setText("全选(" + adapter.getSelectedCars().size() + ")");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDeleteInvalidCarsResult(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {

            // invalidCount was recorded in the tv_delete_all click before the request, so the
            // event removes exactly the rows that were sent. For example, 3 invalid cars post -3.
            loadCartData();
            //要减去失效车辆的数量。
            EventBus.getDefault().post(new CartChangeEvent(-invalidCount));
        }
    }

    @Override
    public void onRemoveShoppingCartResult(HttpResponse.RemoveShoppingCart response) {
        DialogHelper.dismissLoading();
        if(response.status!= 200){
            ToastUtils.showShort(response.msg);
        }else {
            // A successful removal reloads the list and posts a -1 change on EventBus.
            loadCartData();
            EventBus.getDefault().post(new CartChangeEvent(-1));
        }
    }

    // 列表中的点击事件回调
    private void onItemChildClick(View view, int position, Object item) {
        // item is the row object: a CarListBean for regular rows or a NewCarShoppingCartDetail for
        // new-car rows. Each branch checks or casts accordingly.
        switch (view.getId()) {
            case R.id.tv_sale: {
                // The cast means tv_sale must only be raised by regular cart rows. The stored row
                // and params are read again when the sell-type reply and the dialog choice come
                // back.
                selectedCar = (CarListBean) item;
                fillCarParams(selectedCar);
                String url = "https://api.auction-app.example/foreign1/ActivityControlAPI/get_cart_sell_type_new" + "?uid=" + app.getUid() + "&car_id=" + selectedCar.getCar_id()  ;
                presenter.getCartSellType(url);
                break;
            }
            case R.id.tv_car_name:
                // Regular rows open the car detail screen, new-car rows open the in-garage new-car
                // detail screen, and any other item type does nothing.
                if(item instanceof CarListBean){
                    Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                    intent.putExtra("car_id", ((CarListBean)item).getCar_id());
                    startActivity(intent);
                }else if(item instanceof HttpResponse.NewCarShoppingCartDetail){
                    Intent intent = new Intent(getActivity(), InGarageNewCarDetailActivity.class);
                    intent.putExtra("car_id",((HttpResponse.NewCarShoppingCartDetail)item).car_id );
                    startActivity(intent);
                }
                break;
            case R.id.tv_delete: {
                // Regular rows are deleted by car id through one endpoint; new-car rows send uid
                // and car_id in a params map to another.
                if (item instanceof CarListBean){
                    //删除可用车辆
                    String url = "https://api.auction-app.example/foreign1/ActivityControlAPI/del_shopping_cart";
                    presenter.deleteShoppingCart(url, app.getUid(), ((CarListBean) item).getCar_id());
                }else if (item instanceof HttpResponse.NewCarShoppingCartDetail){
                    //删除新车购物车车辆
                    String url = "https://api.auction-app.example/foreign1/NewCarAPI/remove_cart";
                    Map<String,String> params=new HashMap<>();
                    params.put("uid", app.getUid());
                    params.put("car_id", ((HttpResponse.NewCarShoppingCartDetail)item).car_id);
                    presenter.removeNewCarCart(url, params);
                }
                break;
            }
            // Refreshes the select-all icon and counter after a row's check state changes. The
            // adapter is assumed to have already toggled that row.
            case R.id.iv_status: {
                if(item instanceof CarListBean){
                    if(adapter.isAllSelected()){
                        ivSelectAll.setImageResource(R.drawable.ic_vector_circle_for_choose);
                    }else {
                        ivSelectAll.setImageResource(R.drawable.ic_bg_v_round_gray);
                    }
                    tvSelectAllText.setText("全选(" + adapter.getSelectedCount() + ")");
                }else if(item instanceof HttpResponse.NewCarShoppingCartDetail){
                    if(adapter.isAllSelected()){
                        ivSelectAll.setImageResource(R.drawable.ic_vector_circle_for_choose);
                    }else {
                        ivSelectAll.setImageResource(R.drawable.ic_bg_v_round_gray);
                    }
                    tvSelectAllText.setText("全选(" + adapter.getSelectedCount() + ")");
                    // For new-car rows this second check overwrites the icon set just above, so
                    // the final icon is the circle when all are selected and checkbox-off
                    // otherwise.
                    if(adapter.isAllSelected()){
                        ivSelectAll.setImageResource(R.drawable.ic_vector_circle_for_choose);
                    }else{
                        ivSelectAll.setImageResource(R.drawable.ic_vector_checkbox_off);
                    }
                }
                break;
            }
            case R.id.tv_delete_all:{//删除所有失效车辆
                DialogHelper.showLoading(getContext());
                Map<String,String> params=new HashMap<>();
                params.put("uid", app.getUid());
                List<String> carIds = new ArrayList<>();
                // Collects the ids of every invalid new-car row. They are sent as one JSON array
                // string under car_ids.
                for(int i = 0; i< adapter.invalidNewCars.size(); i++){
                    carIds.add(adapter.invalidNewCars.get(i).car_id);
                }
                // Stored so that onDeleteInvalidCarsResult can decrease the cart count by this
                // many rows once the server confirms.
                invalidCount = adapter.invalidNewCars.size();
                params.put("car_ids", JsonUtils.toJson(carIds));
                presenter.deleteInvalidCars("https://api.auction-app.example/foreign1/NewCarAPI/del_invalid_vehicle", params);
                break;
            }
        }
    }
}
