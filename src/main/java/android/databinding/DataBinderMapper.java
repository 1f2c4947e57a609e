/*
 * Maps layout resources to the generated data-binding classes and back again. A caller turns a
 * view's tag string into a layout id with getLayoutId, then passes that id and the inflated view
 * to getDataBinder, which calls the matching generated class's static bind. Both lookups use a
 * shared convention for a layout not handled here: getLayoutId returns 0 and getDataBinder returns
 * null. convertBrIdToString turns a numeric binding-variable id into its name through a fixed
 * array.
 */
package android.databinding;

import android.view.View;

import cn.bingoogolapple.baseadapter.databinding.BgaBaseadapterItemDatabindingDummyBinding;

import com.braneza.xfxz.R;
import com.braneza.xfxz.databinding.ActivityAgreementRegisterBinding;
import com.braneza.xfxz.databinding.ActivityImmediatelyEnrollBinding;
import com.braneza.xfxz.databinding.ActivityImmediatelyEnrollDetailBinding;
import com.braneza.xfxz.databinding.ActivityNoticeBinding;
import com.braneza.xfxz.databinding.ActivityOrderBinding;
import com.braneza.xfxz.databinding.ActivityOrderEvaluateBinding;
import com.braneza.xfxz.databinding.ActivityPayOrderBinding;
import com.braneza.xfxz.databinding.ActivityVoteBinding;
import com.braneza.xfxz.databinding.ActivityVoteEnrollBinding;
import com.braneza.xfxz.databinding.ActivityVoteListActivityBinding;
import com.braneza.xfxz.databinding.ActivityVoteSearchBinding;
import com.braneza.xfxz.databinding.BaseToolbarBinding;
import com.braneza.xfxz.databinding.ImmediatelyEnrollDetailAdapterItemBinding;
import com.braneza.xfxz.databinding.NoticeAdapterItemBinding;
import com.braneza.xfxz.databinding.OrderItemBinding;
import com.braneza.xfxz.databinding.PopwindowChooseImageBinding;
import com.braneza.xfxz.databinding.PopwindowConfirmChooseTablewareBinding;
import com.braneza.xfxz.databinding.PopwindowImmediatelyEnrollBinding;
import com.braneza.xfxz.databinding.PopwindowPayOrderInfoBinding;
import com.braneza.xfxz.databinding.PopwindowPayOrferInfoItemBinding;
import com.braneza.xfxz.databinding.PopwindowVoteNoticeBinding;
import com.braneza.xfxz.databinding.PopwindowVoteRedPacketBinding;
import com.braneza.xfxz.databinding.ShopManjianExpandablelayoutBinding;
import com.braneza.xfxz.databinding.VoteAdapterItemBinding;
import com.braneza.xfxz.databinding.VoteListAdapterItemBinding;
import com.braneza.xfxz.databinding.VoteSearchAdapterItemBinding;

/**
 * Holds no state, so one instance can serve every lookup; each method's result depends only on its
 * arguments.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;

  public DataBinderMapper() {
  }

  /**
   * Each case hands the view and component to the generated binding class for that layout, and its
   * bind builds the binding for this view. For example, R.layout.order_item yields
   * OrderItemBinding.bind(view, bindingComponent). Any id not listed, including 0 from a failed
   * getLayoutId, drops out of the switch and returns null, so callers must check for null before
   * using the result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_agreement_register: {
        return ActivityAgreementRegisterBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_immediately_enroll: {
        return ActivityImmediatelyEnrollBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_immediately_enroll_detail: {
        return ActivityImmediatelyEnrollDetailBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_notice: {
        return ActivityNoticeBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_order: {
        return ActivityOrderBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_order_evaluate: {
        return ActivityOrderEvaluateBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_pay_order: {
        return ActivityPayOrderBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_vote: {
        return ActivityVoteBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_vote_enroll: {
        return ActivityVoteEnrollBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_vote_list_activity: {
        return ActivityVoteListActivityBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_vote_search: {
        return ActivityVoteSearchBinding.bind(view, bindingComponent);
      }
      case  R.layout.base_toolbar: {
        return BaseToolbarBinding.bind(view, bindingComponent);
      }
      // This binding class comes from the adapter library package, yet it is selected by a layout
      // id from the app's own R class, like the others.
      case  R.layout.bga_baseadapter_item_databinding_dummy: {
        return BgaBaseadapterItemDatabindingDummyBinding.bind(view, bindingComponent);
      }
      case  R.layout.immediately_enroll_detail_adapter_item: {
        return ImmediatelyEnrollDetailAdapterItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.notice_adapter_item: {
        return NoticeAdapterItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.order_item: {
        return OrderItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_choose_image: {
        return PopwindowChooseImageBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_confirm_choose_tableware: {
        return PopwindowConfirmChooseTablewareBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_immediately_enroll: {
        return PopwindowImmediatelyEnrollBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_pay_order_info: {
        return PopwindowPayOrderInfoBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_pay_orfer_info_item: {
        return PopwindowPayOrferInfoItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_vote_notice: {
        return PopwindowVoteNoticeBinding.bind(view, bindingComponent);
      }
      case  R.layout.popwindow_vote_red_packet: {
        return PopwindowVoteRedPacketBinding.bind(view, bindingComponent);
      }
      case  R.layout.shop_manjian_expandablelayout: {
        return ShopManjianExpandablelayoutBinding.bind(view, bindingComponent);
      }
      case  R.layout.vote_adapter_item: {
        return VoteAdapterItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.vote_list_adapter_item: {
        return VoteListAdapterItemBinding.bind(view, bindingComponent);
      }
      case  R.layout.vote_search_adapter_item: {
        return VoteSearchAdapterItemBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }

  /**
   * Variant for a layout bound from several root views at once; the switch has no cases, so every
   * layoutId, whatever its value, returns null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    switch(layoutId) {
    }
    return null;
  }

  /**
   * Reverses the layout lookup: a tag of the form "layout/<name>_0" gives R.layout.<name>. A null
   * tag returns 0 here, before the hashCode call would throw a NullPointerException.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The switch on hashCode narrows the search to one candidate without comparing against every
    // tag. The equals check in each case then confirms the exact tag, so a different string that
    // happens to share a hash code reaches break and ends at return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1969099773: {
        if(tag.equals("layout/activity_immediately_enroll_0")) {
          return  R.layout.activity_immediately_enroll;
        }
        break;
      }
      case 74606068: {
        if(tag.equals("layout/activity_agreement_register_0")) {
          return  R.layout.activity_agreement_register;
        }
        break;
      }
      case -2069377230: {
        if(tag.equals("layout/bga_baseadapter_item_databinding_dummy_0")) {
          return  R.layout.bga_baseadapter_item_databinding_dummy;
        }
        break;
      }
      case -932313119: {
        if(tag.equals("layout/activity_vote_enroll_0")) {
          return  R.layout.activity_vote_enroll;
        }
        break;
      }
      case 569891638: {
        if(tag.equals("layout/popwindow_confirm_choose_tableware_0")) {
          return  R.layout.popwindow_confirm_choose_tableware;
        }
        break;
      }
      case 1400963365: {
        if(tag.equals("layout/vote_list_adapter_item_0")) {
          return  R.layout.vote_list_adapter_item;
        }
        break;
      }
      case 798250004: {
        if(tag.equals("layout/activity_notice_0")) {
          return  R.layout.activity_notice;
        }
        break;
      }
      case -1786686828: {
        if(tag.equals("layout/activity_order_0")) {
          return  R.layout.activity_order;
        }
        break;
      }
      case -11729777: {
        if(tag.equals("layout/activity_immediately_enroll_detail_0")) {
          return  R.layout.activity_immediately_enroll_detail;
        }
        break;
      }
      case 677304807: {
        if(tag.equals("layout/popwindow_choose_image_0")) {
          return  R.layout.popwindow_choose_image;
        }
        break;
      }
      case -55845334: {
        if(tag.equals("layout/popwindow_pay_order_info_0")) {
          return  R.layout.popwindow_pay_order_info;
        }
        break;
      }
      case 1025014491: {
        if(tag.equals("layout/vote_search_adapter_item_0")) {
          return  R.layout.vote_search_adapter_item;
        }
        break;
      }
      case 694663782: {
        if(tag.equals("layout/activity_vote_0")) {
          return  R.layout.activity_vote;
        }
        break;
      }
      case -1328373245: {
        if(tag.equals("layout/base_toolbar_0")) {
          return  R.layout.base_toolbar;
        }
        break;
      }
      case 1078235321: {
        if(tag.equals("layout/popwindow_vote_red_packet_0")) {
          return  R.layout.popwindow_vote_red_packet;
        }
        break;
      }
      case -1490732933: {
        if(tag.equals("layout/popwindow_immediately_enroll_0")) {
          return  R.layout.popwindow_immediately_enroll;
        }
        break;
      }
      case -742058981: {
        if(tag.equals("layout/popwindow_vote_notice_0")) {
          return  R.layout.popwindow_vote_notice;
        }
        break;
      }
      case -851947498: {
        if(tag.equals("layout/notice_adapter_item_0")) {
          return  R.layout.notice_adapter_item;
        }
        break;
      }
      case 1617913388: {
        if(tag.equals("layout/shop_manjian_expandablelayout_0")) {
          return  R.layout.shop_manjian_expandablelayout;
        }
        break;
      }
      case -1903592742: {
        // For example, "layout/order_item_0" reaches this case and returns R.layout.order_item,
        // while a tag such as "layout/order_item_1" fails every equals check and ends at 0.
        if(tag.equals("layout/order_item_0")) {
          return  R.layout.order_item;
        }
        break;
      }
      case 332263293: {
        if(tag.equals("layout/activity_pay_order_0")) {
          return  R.layout.activity_pay_order;
        }
        break;
      }
      case 1904201975: {
        if(tag.equals("layout/activity_vote_list_activity_0")) {
          return  R.layout.activity_vote_list_activity;
        }
        break;
      }
      case 1572410543: {
        if(tag.equals("layout/immediately_enroll_detail_adapter_item_0")) {
          return  R.layout.immediately_enroll_detail_adapter_item;
        }
        break;
      }
      case 2110399587: {
        if(tag.equals("layout/activity_vote_search_0")) {
          return  R.layout.activity_vote_search;
        }
        break;
      }
      case 834081830: {
        if(tag.equals("layout/activity_order_evaluate_0")) {
          return  R.layout.activity_order_evaluate;
        }
        break;
      }
      case 1833414860: {
        if(tag.equals("layout/popwindow_pay_orfer_info_item_0")) {
          return  R.layout.popwindow_pay_orfer_info_item;
        }
        break;
      }
      case 1701554308: {
        if(tag.equals("layout/vote_adapter_item_0")) {
          return  R.layout.vote_adapter_item;
        }
        break;
      }
    }
    // Android treats resource id 0 as no resource, so this not-found result cannot be mistaken for
    // a real layout.
    return 0;
  }

  /**
   * Looks up by array position. Id 2 gives "model" and id 0 gives "_all", while -1 or any id of 4
   * or more lies outside the array and returns null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested so the array is built only when convertBrIdToString first touches this class. Each
   * name's index is its numeric id, so reordering or inserting entries changes which id maps to
   * which name.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "itemEventHandler",
      "model",
      "viewHolder"};
  }
}
