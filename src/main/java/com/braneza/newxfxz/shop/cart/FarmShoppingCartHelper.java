/*
 * Loads the farm cart through the fragment's request helper and flattens the response into one
 * list in which each shop header row is followed by that shop's goods rows. The listeners for the
 * all-goods box, the shop boxes and the goods boxes change the checked flags on those rows. They
 * then recompute the checked quantity and amount through setCheckNumAndAmount before telling the
 * fragment. Quantity changes and removals go to the server first, and the helper updates the row,
 * or reloads the whole list, only after a successful response. Each load builds new row objects,
 * so flags set on the previous rows are dropped with them.
 */
package com.braneza.newxfxz.shop.cart;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cn.draberex.util.CNArithUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.shop.bean.FarmShoppingCartGoodsInfo;
import com.braneza.newxfxz.shop.bean.FarmShoppingCartShopInfo;
import com.braneza.newxfxz.shop.bean.FarmShoppingCartShopViewInfo;
import com.braneza.newxfxz.shop.bean.ShoppingCartGoodsViewInfo;
import com.braneza.newxfxz.utils.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and actions of the farm shopping cart (cartInterface.php, shop_type 2): loads the cart as
 * shop header rows followed by their goods rows, changes quantities, removes goods, and keeps the
 * checked state, which lives only in this list, with the checked count and amount.
 */
public class FarmShoppingCartHelper {
    private final FarmShoppingCartFragment fragment;
    /**
     * Holds header rows and goods rows in display order. A successful load replaces the whole
     * list, and every scan below reads whichever list is current at that moment.
     */
    private List<MultiItemEntity> listData = new ArrayList<>();
    /**
     * Total quantity of the checked goods. Only setCheckNumAndAmount writes it, so it is stale
     * until that method runs.
     */
    private int num;
    private double amount;

    public FarmShoppingCartHelper(FarmShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    public void getGoodsList() {
        // Sends action "getCart" with type "2" for the current user. The fragment's progress bar
        // is closed on both the success path and the error path.
        fragment.request(fragment.getRequest().getFarmShoppingCart("getCart", "2", fragment.getUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                fragment.closeBar();
                // When Gson yields null, the null check in the loop guard below leaves listData
                // empty instead of throwing.
                List<FarmShoppingCartShopInfo> shops = new Gson().fromJson(data, new TypeToken<List<FarmShoppingCartShopInfo>>() {
                }.getType());
                listData = new ArrayList<>();
                // Counts the quantities of all goods, checked or not. For example, one shop with
                // quantities 2 and 3 and another with quantity 1 give a total of 6.
                int total = 0;
                for (int s = 0; shops != null && s < shops.size(); s++) {
                    FarmShoppingCartShopInfo shop = shops.get(s);
                    FarmShoppingCartShopViewInfo header = new FarmShoppingCartShopViewInfo(shop.getSupplier_id(), shop.getSupplier_name());
                    header.setManjian(shop.getManjian());
                    header.setManjian_arr(shop.getManjian_arr());
                    header.setShoudanlijian_money(shop.getShoudanlijian_money());
                    // The first-order reduction is set on the header only when is_new_user is
                    // exactly "1". Because the literal is on the left, a null flag is treated as
                    // "not new".
                    if ("1".equals(shop.getIs_new_user())) header.setNewUser(shop.getShoudanlijian());
                    listData.add(header);
                    List<FarmShoppingCartGoodsInfo> goodsList = shop.getGoods();
                    for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                        ShoppingCartGoodsViewInfo goods = goodsList.get(i).toShowInCartInfo();
                        goods.setShop_name(shop.getSupplier_name());
                        // Only the last goods row of each shop is marked as bottom. With three
                        // goods, only index 2 gets true.
                        goods.setBottom(i == goodsList.size() - 1);
                        listData.add(goods);
                        total += goods.getNumber();
                    }
                }
                // Passes the same list object this helper keeps, so the fragment and the helper
                // share the rows and their checked flags.
                fragment.onGetGoodsListSuccess(listData, total);
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                fragment.closeBar();
                fragment.onGetGoodsListError(errorCode, errorMsg);
            }
        });
    }

    private void checkChanged() {
        // The totals are recomputed before the fragment is notified, so getNum and getAmount
        // already hold the new values when the fragment reads them.
        setCheckNumAndAmount();
        fragment.onCheckedStatusChanged();
    }

    /** Whether every goods row of the shop is checked (false for a shop without goods). */
    private boolean isShopChecked(String shopId) {
        boolean any = false;
        // Compares each goods row's shop id with equals, so a goods row with a null shop id would
        // throw here.
        for (ShoppingCartGoodsViewInfo goods : getGoods(false)) {
            if (!goods.getShop_id().equals(shopId)) continue;
            if (!goods.isChecked()) return false;
            any = true;
        }
        return any;
    }

    /** The all-goods box; its tag is false while the fragment sets it itself. */
    public CompoundButton.OnCheckedChangeListener getAllGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, syncing the box from code would overwrite the checked flag
                // of every row.
                if (Boolean.FALSE.equals(buttonView.getTag())) return;
                for (MultiItemEntity entity : listData) {
                    // Header rows are set as well as goods rows, so the shop boxes redraw in the
                    // same state.
                    if (entity instanceof ShoppingCartGoodsViewInfo) ((ShoppingCartGoodsViewInfo) entity).setChecked(isChecked);
                    else if (entity instanceof FarmShoppingCartShopViewInfo) ((FarmShoppingCartShopViewInfo) entity).setChecked(isChecked);
                }
                checkChanged();
            }
        };
    }

    /** A shop header's box (tagged with its FarmShoppingCartShopViewInfo) checks all its goods. */
    public CompoundButton.OnCheckedChangeListener getMultiGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box's tag must be its header row, otherwise the cast fails.
                FarmShoppingCartShopViewInfo shop = (FarmShoppingCartShopViewInfo) buttonView.getTag();
                shop.setChecked(isChecked);
                // When the header's fromUser flag is false, the change only updates the header and
                // sets the flag back to true, and its goods are left alone. The next change is
                // then treated as the user's and spreads to every goods row of that shop.
                if (!shop.isFromUser()) {
                    shop.setFromUser(true);
                } else {
                    for (ShoppingCartGoodsViewInfo goods : getGoods(false))
                        if (goods.getShop_id().equals(shop.getShop_id())) goods.setChecked(isChecked);
                    checkChanged();
                }
                // Runs in both branches, so the all-goods box follows every change to a shop box.
                fragment.setCheckAllStatus();
            }
        };
    }

    /** A goods row's box (tagged with its ShoppingCartGoodsViewInfo). */
    public CompoundButton.OnCheckedChangeListener getSingleGoodsCheckChangedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShoppingCartGoodsViewInfo goods = (ShoppingCartGoodsViewInfo) buttonView.getTag();
                // Returns when the flag already matches, so a repeated or programmatic set does
                // not run the shop box update and the recount again.
                if (goods.isChecked() == isChecked) return;
                goods.setChecked(isChecked);
                // The shop box is set to whether all goods of that shop are now checked.
                // Unchecking any one goods row therefore clears its shop box.
                fragment.selectShopCheckBox(goods.getShop_id(), isShopChecked(goods.getShop_id()));
                checkChanged();
                fragment.setCheckAllStatus();
            }
        };
    }

    public View.OnClickListener getOnAddClickListener(ShoppingCartGoodsViewInfo goods) {
        return changeNumber(goods, 1);
    }

    public View.OnClickListener getOnMinusClickListener(ShoppingCartGoodsViewInfo goods) {
        return changeNumber(goods, -1);
    }

    private View.OnClickListener changeNumber(final ShoppingCartGoodsViewInfo goods, final int change) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a quantity of 1, the minus button gives 0, which is rejected below, so no
                // request is sent. The plus button has no upper bound here.
                final int number = goods.getNumber() + change;
                if (number < 1) return;
                fragment.showBarTxtLoading();
                // The row keeps its old quantity until the server accepts the new one. On error it
                // is left unchanged and only the bar is closed.
                fragment.request(fragment.getRequest().updateFarmShoppingCart("updateCart", "2", goods.getGoods_id(), number, fragment.getUserId()), new ResponseListener() {
                    @Override
                    public void onDataSuccess(String data, String allData) {
                        fragment.closeBar();
                        // Both quantity fields on the row are set to the same new value.
                        goods.setNumber(number);
                        goods.setNum(number);
                        checkChanged();
                    }

                    @Override
                    public void onNetError(int errorCode, String errorMsg) {
                        fragment.closeBar();
                    }
                });
            }
        };
    }

    /** Removes the checked goods (ids joined with commas) and reloads the cart. */
    public void removeGoods() {
        StringBuilder ids = new StringBuilder();
        // Checked goods with ids 12 and 15 give "12,15". With nothing checked, an empty string is
        // still sent.
        for (ShoppingCartGoodsViewInfo goods : getCheckGoods()) ids.append(ids.length() == 0 ? "" : ",").append(goods.getGoods_id());
        fragment.request(fragment.getRequest().delFarmShoppingCart("delCart", "2", ids.toString(), fragment.getUserId()), new ResponseListener() {
            @Override
            public void onDataSuccess(String data, String allData) {
                // The reload rebuilds listData and closes the bar in its own callback.
                getGoodsList();
            }

            @Override
            public void onNetError(int errorCode, String errorMsg) {
                fragment.closeBar();
            }
        });
    }

    /**
     * With checkedOnly false, returns every goods row; with true, returns only the checked ones.
     * Header rows are never included, and order follows listData.
     */
    private List<ShoppingCartGoodsViewInfo> getGoods(boolean checkedOnly) {
        List<ShoppingCartGoodsViewInfo> list = new ArrayList<>();
        for (MultiItemEntity entity : listData)
            if (entity instanceof ShoppingCartGoodsViewInfo && (!checkedOnly || ((ShoppingCartGoodsViewInfo) entity).isChecked()))
                list.add((ShoppingCartGoodsViewInfo) entity);
        return list;
    }

    public List<ShoppingCartGoodsViewInfo> getCheckGoods() {
        return getGoods(true);
    }

    public void setCheckNumAndAmount() {
        num = 0;
        amount = 0;
        for (ShoppingCartGoodsViewInfo goods : getCheckGoods()) {
            num += goods.getNumber();
            // Each price string is parsed as a double and multiplied by the quantity through
            // CNArithUtil.mul. Quantity 2 at "3.50" adds 7.0. A price that is not numeric throws
            // NumberFormatException.
            amount += CNArithUtil.mul(goods.getNumber(), Double.parseDouble(goods.getPrice()));
        }
    }

    public int getNum() {
        return num;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Counts goods rows, not quantities. Two rows with quantity 3 each give 2.
     */
    public int getGoodsNum() {
        return getGoods(false).size();
    }
}
