/*
 * Builds a vertical home page from a list of modules: load stores a HomeDynamicBean, and init
 * walks its result list in order, inflating one layout per recognised module type and filling each
 * cell's name, name color, comment, image and click target from the module's HomeValue entries.
 * Images are loaded with Picasso from a fixed host prefix joined to each value's image path, and
 * some are resized by Transformations sized from the screen width. Taps reach
 * MyApplication.clickEvent through homeCLickListener or through the banner pages. A carousel or
 * banner module shares its pager, indicator row, value list and last-point index with the page
 * listener and with mHandler, whose self-reposting message advances the pager every 5000 ms until
 * removeView, a banner tap or detaching from the window clears it.
 */
package com.caldanor.huhehaote.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.view.MyListView;
import com.caldanor.huhehaote.main.government.adapter.HomeDynamicListViewAdapter;
import com.caldanor.huhehaote.main.government.adapter.HomeSingleListViewAdapter;
import com.caldanor.huhehaote.main.government.bean.HomeDynamicBean;
import com.caldanor.huhehaote.main.government.bean.HomeDynamicItemBean;
import com.caldanor.huhehaote.main.government.bean.HomeValue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A LinearLayout whose children are built from module data rather than from XML. Besides the
 * shared layout parameters, its fields hold the views and values of the carousel module that init
 * built last. The banner listener, drawBannerPoint and mHandler all act on those fields, so a
 * later carousel or banner module in the same load replaces the one they drive.
 */
public class HomeLinearLayout extends LinearLayout {
    /**
     * Kept for inflating module layouts, for Picasso calls and for reading dimensions inside the
     * Transformations, which run whenever Picasso loads an image.
     */
    private  Context context;
    /**
     * params carries a top margin and is used for module headers and for the icon grid. params2
     * has no margin and is used for row layouts, so the rows of one module sit directly under each
     * other.
     */
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams params2;
    /**
     * Views of the most recently built carousel or banner module. They stay null until such a
     * module is built, which onAttachedToWindow checks through top_view_pager before it starts the
     * loop.
     */
    private RelativeLayout banner_bottom_rl;
    private ViewPager top_view_pager;
    private LinearLayout view_indicater;
    private TextView view_pager_introduce;
    /**
     * The bean from the last non-null call to load; init reads its result list.
     */
    private HomeDynamicBean item;
    private ArrayList<ImageView> imageViews;
    boolean isHasHotCard = false;
    private ArrayList<View> views = new ArrayList<>();
    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     * Orientation and both parameter objects are fixed here, before any module is added.
     */
    public HomeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
        params=new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin comes from the detail_mar_top dimension resource, so every child added with
        // params starts that far below the previous child.
        params.topMargin=context.getResources().getDimensionPixelOffset(R.dimen.detail_mar_top);
        params2=new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * A null bean leaves the view unchanged. init never removes existing children, so a second
     * call appends a second set of modules after the first unless removeView runs before it.
     */
    public void load(HomeDynamicBean item){
        if(item!=null) {
            this.item = item;
            init();
        }
    }
    /**
     * Adds a fixed title layout that carries no module data. The horizontal_card and vertical_card
     * modules use it in place of addHead, so their module title, icon and color are not shown.
     */
    void addHotHead() {
        LinearLayout layoutHead = (LinearLayout) inflate(context, R.layout.home_page_hotapp_title, null);
        addView(layoutHead, params);
    }
    /**
     * Same fixed title layout as addHotHead, but the inner hotapp_ll container gets the
     * bottom_gray_line color as its background before the layout is added.
     */
    void addHotHeadVerital() {
        LinearLayout layoutHead = (LinearLayout) inflate(context, R.layout.home_page_hotapp_title, null);
        LinearLayout layout2 = layoutHead.findViewById(R.id.hotapp_ll);
        layout2.setBackgroundResource(R.color.bottom_gray_line);
        addView(layoutHead, params);
    }
    /**
     * Builds a module's title row from its title, an optional icon path and an optional title
     * color. The row is added with params, so it carries the top margin that separates modules.
     */
    void addHead(HomeDynamicItemBean hItem) {
        // The header is added only when StringUtils.isBlank returns false for the title.
        // Otherwise the module starts with no header at all.
        if(!StringUtils.isBlank(hItem.getModuleTitle())){
            LinearLayout layoutHead = (LinearLayout) inflate(context, R.layout.home_page_top_title, null);
            TextView home_ll4_tv = layoutHead.findViewById(R.id.home_ll4_tv);
            ImageView home_ll4_iv = (ImageView) layoutHead.findViewById(R.id.home_ll4_iv);
            home_ll4_tv.setText(""+hItem.getModuleTitle());
            // The icon is made visible and loaded only for a non-blank path. Otherwise it is set
            // to GONE, so a title without an icon leaves no empty image space.
            if(!StringUtils.isBlank(hItem.getModuleImgUrl())){
                home_ll4_iv.setVisibility(VISIBLE);
                Picasso.with(context).load("http://gov-portal.example/hs"+hItem.getModuleImgUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll4_iv);
            }else{
                home_ll4_iv.setVisibility(GONE);
            }
            if(!StringUtils.isBlank(hItem.getModuleTitleColor())){
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and the color names it knows, and
                // throws IllegalArgumentException for anything else. No parseColor call in this
                // file catches that exception, so one bad color string stops init partway through
                // the modules.
                home_ll4_tv.setTextColor(Color.parseColor(hItem.getModuleTitleColor()));
            }
            addView(layoutHead,params);
        }
    }
    /**
     * Walks the modules in list order, which becomes their on-screen order. Each type test is a
     * separate if with an exact, case-sensitive equals on a literal, so a null or unknown module
     * type adds nothing. Every module that matches appends its header and its layouts to the end
     * of this view.
     */
    void init() {
        for (HomeDynamicItemBean hItem : item.getResult()) {
            // Two cells per row; each row is a fresh home_page_core_operation_box2 layout.
            if ("core_operation_box".equals(hItem.getModuleType())) {
                addHead(hItem);
                List<HomeValue> homeThreeList = hItem.getValue();
                int size = homeThreeList.size();
                // Rows are the value count divided by two, rounded up. With five values, ceil(2.5)
                // gives 3 rows holding indices (0,1), (2,3) and (4). With no values the count is
                // 0, so only the header is added.
                int count =(int) Math.ceil(size / 2.0);
                MyApplication.get().logUtil.d("homeTAG CORE_OPERATION_BOX size=" + size );
                MyApplication.get().logUtil.d("homeTAG CORE_OPERATION_BOX count=" + count);
                // Row j shows index j*2 in its first cell and j*2+1 in its second. Because j stays
                // below count, the first index always exists.
                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_core_operation_box2, null);
                    TextView home_ll3_tv11 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv1);
                    TextView home_ll3_tv12 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv2);
                    TextView home_ll3_tv21 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv1);
                    TextView home_ll3_tv22 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv2);
                     ImageView home_ll3_iv1 = (ImageView) layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.iv);
                    ImageView home_ll3_iv2 = (ImageView) layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.iv);
                    // The name is concatenated onto an empty string before setText, so the text is
                    // always built from a String.
                    home_ll3_tv11.setText("" + homeThreeList.get(j * 2).getName());
                    // The color is applied only when StringUtils.isBlank returns false for it.
                    // Otherwise the layout's own color stays.
                    if (!StringUtils.isBlank(homeThreeList.get(j * 2).getNameColor())) {
                        home_ll3_tv11.setTextColor(Color.parseColor(homeThreeList.get(j * 2).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon) .into( home_ll3_iv1);
                    home_ll3_tv12.setText("" + homeThreeList.get(j * 2).getComment());
                    // Each cell gets its own listener bound to its HomeValue, so the double-tap
                    // filter in homeCLickListener works per cell.
                    layout.findViewById(R.id.ll3_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2)));
                    // On the last row of an odd-sized list, the second cell is left as inflated,
                    // with no text, image or listener. With five values, j is 2 on the last row
                    // and 5 % 2 is 1, so index 5, which does not exist, is never read.
                    if (j == count - 1 && size % 2 == 1) {
                    } else {
                        home_ll3_tv21.setText("" + homeThreeList.get(j * 2 + 1).getName());
                        if (!StringUtils.isBlank(homeThreeList.get(j * 2 + 1).getNameColor())) {
                            home_ll3_tv21.setTextColor(Color.parseColor(homeThreeList.get(j * 2 + 1).getNameColor()));
                        }
                        home_ll3_tv22.setText("" + homeThreeList.get(j * 2 + 1).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2 + 1).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon) .into(home_ll3_iv2);
                        layout.findViewById(R.id.ll3_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2 + 1)));
                    }
                    // Rows use params2, so only the header above them carries the top margin.
                    addView(layout, params2);
                }
            }
            // Builds a single grid for the whole module rather than one layout per row.
            if ("icon_box".equals(hItem.getModuleType())) {
                addHead(hItem);
                List<HomeValue> homeFourList = hItem.getValue();
                int size = homeFourList.size();
                // This count is only logged; the grid below has a fixed number of cells whatever
                // the size.
                int count =(int) Math.ceil(size / 4.0);
                MyApplication.get().logUtil.d("homeTAG ICON_BOX size=" + size );
                MyApplication.get().logUtil.d("homeTAG ICON_BOX count=" + count);
                    // One inflated layout holds eight cells. Each cell is found by its container
                    // id first and then by the tv1 and iv ids they share.
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_box4_icon, null);
                    TextView home_ll4_tv11 = (TextView) layout.findViewById(R.id.ll4_home_ll1).findViewById(R.id.tv1);
                    ImageView home_ll4_iv1 = (ImageView) layout.findViewById(R.id.ll4_home_ll1).findViewById(R.id.iv);
                    TextView home_ll4_tv21 = (TextView) layout.findViewById(R.id.ll4_home_ll2).findViewById(R.id.tv1);
                    ImageView home_ll4_iv2 = (ImageView) layout.findViewById(R.id.ll4_home_ll2).findViewById(R.id.iv);
                    TextView home_ll4_tv31 = (TextView) layout.findViewById(R.id.ll4_home_ll3).findViewById(R.id.tv1);
                    ImageView home_ll4_iv3 = (ImageView) layout.findViewById(R.id.ll4_home_ll3).findViewById(R.id.iv);
                    TextView home_ll4_tv41 = (TextView) layout.findViewById(R.id.ll4_home_ll4).findViewById(R.id.tv1);
                    ImageView  home_ll4_iv4 = (ImageView) layout.findViewById(R.id.ll4_home_ll4).findViewById(R.id.iv);
                    TextView home_ll4_tv112 = (TextView) layout.findViewById(R.id.ll4_home_ll12).findViewById(R.id.tv1);
                    ImageView  home_ll4_iv12 = (ImageView) layout.findViewById(R.id.ll4_home_ll12).findViewById(R.id.iv);
                    TextView home_ll4_tv212 = (TextView) layout.findViewById(R.id.ll4_home_ll22).findViewById(R.id.tv1);
                    ImageView  home_ll4_iv22 = (ImageView) layout.findViewById(R.id.ll4_home_ll22).findViewById(R.id.iv);
                    TextView home_ll4_tv312 = (TextView) layout.findViewById(R.id.ll4_home_ll32).findViewById(R.id.tv1);
                    ImageView  home_ll4_iv32 = (ImageView) layout.findViewById(R.id.ll4_home_ll32).findViewById(R.id.iv);
                    TextView home_ll4_tv412 = (TextView) layout.findViewById(R.id.ll4_home_ll42).findViewById(R.id.tv1);
                    ImageView  home_ll4_iv42 = (ImageView) layout.findViewById(R.id.ll4_home_ll42).findViewById(R.id.iv);

                    // Cells are filled from indices 0 to 7 while there are values; the cells past
                    // the last value stay empty, and values past index 7 are not shown.
                if (size > 0) {
                    // Index 0 goes into the first cell. Every later block follows the same pattern
                    // and is guarded by size greater than its index, so no get is made past the
                    // end of the list.
                    home_ll4_tv11.setText("" + homeFourList.get(0).getName());
                    if (!StringUtils.isBlank(homeFourList.get(0).getNameColor())) {
                        home_ll4_tv11.setTextColor(Color.parseColor(homeFourList.get(0).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(0).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon) .into(  home_ll4_iv1);
                    layout.findViewById(R.id.ll4_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(0)));
                }
                if (size > 1) {
                    home_ll4_tv21.setText("" + homeFourList.get(1).getName());
                    if (!StringUtils.isBlank(homeFourList.get(1).getNameColor())) {
                        home_ll4_tv21.setTextColor(Color.parseColor(homeFourList.get(1).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(1).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into( home_ll4_iv2);
                    layout.findViewById(R.id.ll4_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(1)));
                }
                if (size > 2) {
                    home_ll4_tv31.setText("" + homeFourList.get(2).getName());
                    if (!StringUtils.isBlank(homeFourList.get(2).getNameColor())) {
                        home_ll4_tv31.setTextColor(Color.parseColor(homeFourList.get(2).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(2).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into(  home_ll4_iv3);
                    layout.findViewById(R.id.ll4_home_ll3).setOnClickListener(new homeCLickListener(hItem.getValue().get(2)));
                }
                if (size > 3) {
                    home_ll4_tv41.setText("" + homeFourList.get(3).getName());
                    if (!StringUtils.isBlank(homeFourList.get(3).getNameColor())) {
                        home_ll4_tv41.setTextColor(Color.parseColor(homeFourList.get(3).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(3).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into( home_ll4_iv4);
                    layout.findViewById(R.id.ll4_home_ll4).setOnClickListener(new homeCLickListener(hItem.getValue().get(3)));
                }
                if (size > 4) {
                    home_ll4_tv112.setText("" + homeFourList.get(4).getName());
                    if (!StringUtils.isBlank(homeFourList.get(4).getNameColor())) {
                        home_ll4_tv112.setTextColor(Color.parseColor(homeFourList.get(4).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(4).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into(  home_ll4_iv12);
                    layout.findViewById(R.id.ll4_home_ll12).setOnClickListener(new homeCLickListener(hItem.getValue().get(4)));
                }
                if (size > 5) {
                    home_ll4_tv212.setText("" + homeFourList.get(5).getName());
                    if (!StringUtils.isBlank(homeFourList.get(5).getNameColor())) {
                        home_ll4_tv212.setTextColor(Color.parseColor(homeFourList.get(5).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(5).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into( home_ll4_iv22);
                    layout.findViewById(R.id.ll4_home_ll22).setOnClickListener(new homeCLickListener(hItem.getValue().get(5)));
                }
                if (size > 6) {
                    home_ll4_tv312.setText("" + homeFourList.get(6).getName());
                    if (!StringUtils.isBlank(homeFourList.get(6).getNameColor())) {
                        home_ll4_tv312.setTextColor(Color.parseColor(homeFourList.get(6).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(6).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into( home_ll4_iv32);
                    layout.findViewById(R.id.ll4_home_ll32).setOnClickListener(new homeCLickListener(hItem.getValue().get(6)));
                }
                if (size > 7) {
                    home_ll4_tv412.setText("" + homeFourList.get(7).getName());
                    if (!StringUtils.isBlank(homeFourList.get(7).getNameColor())) {
                        home_ll4_tv412.setTextColor(Color.parseColor(homeFourList.get(7).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(7).getImageUrl()).placeholder(R.drawable.home_icon).error(R.drawable.home_icon).  into(  home_ll4_iv42);
                    layout.findViewById(R.id.ll4_home_ll42).setOnClickListener(new homeCLickListener(hItem.getValue().get(7)));
                }
                // The grid is added with params, so unlike the row layouts of the other modules it
                // carries the top margin.
                addView(layout , params);
            }
            // Two cells per row, each sized to a fixed box derived from the screen width. The
            // header comes from addHotHead, so the module's own title is not shown.
            if ("horizontal_card".equals(hItem.getModuleType())) {
                addHotHead();
                List<HomeValue> homeThreeList = hItem.getValue();
                int size = homeThreeList.size();
                int count =(int) Math.ceil(size / 2.0);
                MyApplication.get().logUtil.d("homeTAG HORIZONTAL_CARD BOX_2 size=" + size );
                MyApplication.get().logUtil.d("homeTAG HORIZONTAL_CARD BOX_2 count=" + count);
                // Picasso calls this for each loaded bitmap before it is shown. The bitmap is
                // scaled to exactly the box that the cell containers are given below, so the image
                // fills its cell at a fixed aspect.
                Transformation transformation = new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // The width is recomputed on each call from the home_h_mar dimension and
                        // the screen width, because this code runs for every image Picasso loads.
                        int mar = context.getResources().getDimensionPixelOffset(R.dimen.home_h_mar);
                        int targetWidth = CommomUtils.getScreenW(context)/2-mar*2;
                        if (source.getWidth() == 0) {
                            return source;
                        }
                        // The box keeps a 312:134 width to height ratio. For a screen width of
                        // 1080 and a margin of 15, targetWidth is 1080/2 - 30 = 510, and
                        // targetHeight is (int)(510*134/312.0) = (int)219.03 = 219.
                        int targetHeight= (int)( targetWidth*134/312.0);
                        if (targetHeight == 0 || targetWidth == 0) {
                            return source;
                        }
                        //对图片进行缩小
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // When a transformation returns a new bitmap, Picasso's contract requires
                        // it to recycle the source. When the size already matches,
                        // createScaledBitmap can hand back the source itself, which must not be
                        // recycled.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }
                    @Override
                    public String key() {
                        // Picasso makes this key part of its cache key, so these scaled bitmaps
                        // are cached apart from unscaled loads of the same address. The key does
                        // not include the width.
                        return "transformation desiredWidth horizontal_card";
                    }
                };
                // This uses the same formula as the transformation, so each cell's container box
                // and the scaled bitmap inside it have the same size.
                int mar = context.getResources().getDimensionPixelOffset(R.dimen.home_h_mar);
                int targetWidth = CommomUtils.getScreenW(context)/2-mar*2;
                int targetHeight= (int)( targetWidth*134/312.0);

                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_box2_horizontal, null);
                    LinearLayout home_ll3_11 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.ll);
                    // The first cell's inner ll container is forced to targetWidth by targetHeight
                    // instead of its XML size.
                    ViewGroup.LayoutParams lp = home_ll3_11.getLayoutParams();
                    lp.width = targetWidth;
                    lp.height = targetHeight;
                    home_ll3_11.setLayoutParams(lp);
                    TextView home_ll3_tv11 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv1);
                    TextView home_ll3_tv12 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv2);
                    ImageView home_ll3_iv1 = (ImageView) layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.iv);

                    LinearLayout home_ll3_112 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.ll);
                    // lp is read again from the first cell's container, which already holds the
                    // target size, and is then set on the second cell's container, so both cells
                    // get the same box.
                    lp = home_ll3_11.getLayoutParams();
                    lp.width = targetWidth;
                    lp.height = targetHeight;
                    home_ll3_112.setLayoutParams(lp);
                    TextView home_ll3_tv21 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv1);
                    TextView home_ll3_tv22 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv2);
                    ImageView home_ll3_iv2 = (ImageView) layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.iv);
                    home_ll3_tv11.setText("" + homeThreeList.get(j * 2).getName());
                    if (!StringUtils.isBlank(homeThreeList.get(j * 2).getNameColor())) {
                        home_ll3_tv11.setTextColor(Color.parseColor(homeThreeList.get(j * 2).getNameColor()));
                    }
                    // home_hor is shown while the image loads and also when the load fails.
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2).getImageUrl()).placeholder(R.drawable.home_hor).error(R.drawable.home_hor).transform(transformation).into(home_ll3_iv1);
                    // The comment view is hidden when StringUtils.isBlank returns true for the
                    // comment. Otherwise it is filled, which is the same test the colors use.
                    if (StringUtils.isBlank(homeThreeList.get(j * 2).getComment())) {
                        home_ll3_tv12.setVisibility(View.GONE);
                    } else {
                        home_ll3_tv12.setText("" + homeThreeList.get(j * 2).getComment());
                    }
                    layout.findViewById(R.id.ll3_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2)));
                    // This uses the same odd-last-row rule as core_operation_box, so a lone last
                    // value fills only the first cell.
                    if (j == count - 1 && size % 2 == 1) {
                    } else {
                        home_ll3_tv21.setText("" + homeThreeList.get(j * 2 + 1).getName());
                        if (!StringUtils.isBlank(homeThreeList.get(j * 2 + 1).getNameColor())) {
                            home_ll3_tv21.setTextColor(Color.parseColor(homeThreeList.get(j * 2 + 1).getNameColor()));
                        }
                        if (StringUtils.isBlank("" + homeThreeList.get(j * 2 + 1).getComment())) {
                            home_ll3_tv22.setVisibility(View.GONE);
                        } else {
                            home_ll3_tv22.setText("" + homeThreeList.get(j * 2 + 1).getComment());
                        }
                        // The builder calls come in a different order than for the first cell but
                        // set the same options: the same transformation and the same placeholder
                        // and error images.
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2 + 1).getImageUrl()  ).transform(transformation).placeholder(R.drawable.home_hor  ).error(  R.drawable.home_hor).  into( home_ll3_iv2);

                        layout.findViewById(R.id.ll3_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2 + 1)));
                    }
                    addView(layout, params2);
                }
            }
            // Two cells per row with a taller scaling ratio. The cell containers keep their XML
            // size, and only the bitmaps are scaled. The header again comes from addHotHead.
            if ("vertical_card".equals(hItem.getModuleType())) {
                addHotHead();
                List<HomeValue> homeThreeList = hItem.getValue();
                int size = homeThreeList.size();
                int count =(int) Math.ceil(size / 2.0);
                MyApplication.get().logUtil.d("homeTAG BOX_2 size=" + size );
                MyApplication.get().logUtil.d("homeTAG BOX_2 count=" + count);
                Transformation transformation = new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // The vertical cards take their margin from home_v_mar, not from the
                        // home_h_mar used by the horizontal cards.
                        int mar = context.getResources().getDimensionPixelOffset(R.dimen.home_v_mar);
                        int targetWidth = CommomUtils.getScreenW(context)/2-mar*2;
                        if (source.getWidth() == 0) {
                            return source;
                        }
                        // The ratio is 324:302. With the same 510 width as in the horizontal
                        // example, targetHeight is (int)(510*302/324.0) = (int)475.37 = 475.
                        int targetHeight= (int)( targetWidth*302/324.0);
                        if (targetHeight == 0 || targetWidth == 0) {
                            return source;
                        }

                        //对图片进行缩小
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }
                    @Override
                    public String key() {
                        // This key differs from the horizontal_card key, so Picasso does not mix
                        // the two scalings of the same image in its cache.
                        return "transformation desiredWidth vertical_card";
                    }
                };
                // One home_page_box2_vertical layout is inflated per pair of values, and count
                // rounds up as in the other two-cell modules.
                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_box2_vertical, null);
                    TextView home_ll3_tv11 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv1);
                    TextView home_ll3_tv12 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv2);
                    TextView home_ll3_tv13 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv3);
                    ImageView home_ll3_iv1 = (ImageView) layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.iv);
                    TextView home_ll3_tv21 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv1);
                    TextView home_ll3_tv22 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv2);
                    TextView home_ll3_tv23 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv3);
                    ImageView home_ll3_iv2 = (ImageView) layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.iv);
                    home_ll3_tv11.setText("" + homeThreeList.get(j * 2).getName());
                    if (!StringUtils.isBlank(homeThreeList.get(j * 2).getNameColor())) {
                        home_ll3_tv11.setTextColor(Color.parseColor(homeThreeList.get(j * 2).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2).getImageUrl()).placeholder(R.drawable.home_ver).error(R.drawable.home_ver).  transform(transformation).into(  home_ll3_iv1);
                    // The comment is set only when it is not blank. Unlike horizontal_card, tv2
                    // stays visible and keeps the layout's own text when the comment is blank.
                    if (!StringUtils.isBlank(homeThreeList.get(j * 2).getComment())) {
                        home_ll3_tv12.setText("" + homeThreeList.get(j * 2).getComment());
                    }
                    layout.findViewById(R.id.ll3_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2)));
                    if (j == count - 1 && size % 2 == 1) {
                    } else {
                        home_ll3_tv21.setText("" + homeThreeList.get(j * 2 + 1).getName());
                        if (!StringUtils.isBlank(homeThreeList.get(j * 2 + 1).getNameColor())) {
                            home_ll3_tv21.setTextColor(Color.parseColor(homeThreeList.get(j * 2 + 1).getNameColor()));
                        }
                        if (!StringUtils.isBlank("" + homeThreeList.get(j * 2 + 1).getComment())) {
                            home_ll3_tv22.setText("" + homeThreeList.get(j * 2 + 1).getComment());
                        }
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2 + 1).getImageUrl()).placeholder(R.drawable.home_ver).error(R.drawable.home_ver).  transform(transformation)
                                .into( home_ll3_iv2);
                        layout.findViewById(R.id.ll3_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2 + 1)));
                        // When CommomUtils.getScreenW reports less than 720, tv2 and tv3 of both
                        // cells are hidden. The check sits inside the two-cell branch, so the
                        // first cell of an odd last row keeps those views.
                        if( CommomUtils.getScreenW(context)<720){
                            home_ll3_tv22.setVisibility(View.GONE);
                            home_ll3_tv23.setVisibility(View.GONE);
                            home_ll3_tv12.setVisibility(View.GONE);
                            home_ll3_tv13.setVisibility(View.GONE);
                        }
                    }
                    addView(layout, params2);
                }
            }
            // Same pairing and odd-last-row rule as core_operation_box, built from home_page_box2
            // with avatar_default as the placeholder and error image.
            if ("box_2".equals(hItem.getModuleType())) {
                addHead(hItem);
                List<HomeValue> homeThreeList = hItem.getValue();
                int size = homeThreeList.size();
                int count =(int) Math.ceil(size / 2.0);
                MyApplication.get().logUtil.d("homeTAG BOX_2 size=" + size );
                MyApplication.get().logUtil.d("homeTAG BOX_2 count=" + count);
                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_box2, null);
                    TextView home_ll3_tv11 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv1);
                    TextView home_ll3_tv12 = layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.tv2);
                    TextView home_ll3_tv21 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv1);
                    TextView home_ll3_tv22 = layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.tv2);
                    ImageView home_ll3_iv1 = (ImageView) layout.findViewById(R.id.ll3_home_ll1).findViewById(R.id.iv);
                    ImageView home_ll3_iv2 = (ImageView) layout.findViewById(R.id.ll3_home_ll2).findViewById(R.id.iv);
                    home_ll3_tv11.setText("" + homeThreeList.get(j * 2).getName());
                    if (!StringUtils.isBlank(homeThreeList.get(j * 2).getNameColor())) {
                        home_ll3_tv11.setTextColor(Color.parseColor(homeThreeList.get(j * 2).getNameColor()));
                    }
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll3_iv1);
                    home_ll3_tv12.setText("" + homeThreeList.get(j * 2).getComment());
                    layout.findViewById(R.id.ll3_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2)));
                    if (j == count - 1 && size % 2 == 1) {
                    } else {
                        home_ll3_tv21.setText("" + homeThreeList.get(j * 2 + 1).getName());
                        if (!StringUtils.isBlank(homeThreeList.get(j * 2 + 1).getNameColor())) {
                            home_ll3_tv21.setTextColor(Color.parseColor(homeThreeList.get(j * 2 + 1).getNameColor()));
                        }
                        home_ll3_tv22.setText("" + homeThreeList.get(j * 2 + 1).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeThreeList.get(j * 2 + 1).getImageUrl()  ).placeholder(R.drawable.avatar_default  ).error(  R.drawable.avatar_default).  into( home_ll3_iv2);
                        layout.findViewById(R.id.ll3_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 2 + 1)));
                    }
                    addView(layout, params2);
                }
            }
            // Three cells per row; a row with fewer values leaves its trailing cells as inflated.
            if ("box_3".equals(hItem.getModuleType())) {
                addHead(hItem);
                List<HomeValue> homeFourList = hItem.getValue();
                int size = homeFourList.size();
                // With seven values, ceil(7/3.0) gives 3 rows holding indices (0,1,2), (3,4,5) and
                // (6).
                int count =(int) Math.ceil(size / 3.0);
                MyApplication.get().logUtil.d("homeTAG BOX_3 size=" + size );
                MyApplication.get().logUtil.d("homeTAG BOX_3 count=" + count);
                for (int j = 0; j < count; j++) {
                    LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_box3, null);
                    TextView home_ll4_tv11 = (TextView) layout.findViewById(R.id.ll4_home_ll1).findViewById(R.id.tv1);
                    TextView home_ll4_tv12 = (TextView) layout.findViewById(R.id.ll4_home_ll1).findViewById(R.id.tv2);
                    ImageView home_ll4_iv1 = (ImageView) layout.findViewById(R.id.ll4_home_ll1).findViewById(R.id.iv);
                    TextView home_ll4_tv21 = (TextView) layout.findViewById(R.id.ll4_home_ll2).findViewById(R.id.tv1);
                    TextView home_ll4_tv22 = (TextView) layout.findViewById(R.id.ll4_home_ll2).findViewById(R.id.tv2);
                    ImageView  home_ll4_iv2 = (ImageView) layout.findViewById(R.id.ll4_home_ll2).findViewById(R.id.iv);
                    TextView home_ll4_tv31 = (TextView) layout.findViewById(R.id.ll4_home_ll3).findViewById(R.id.tv1);
                    TextView home_ll4_tv32 = (TextView) layout.findViewById(R.id.ll4_home_ll3).findViewById(R.id.tv2);
                    ImageView home_ll4_iv3 = (ImageView) layout.findViewById(R.id.ll4_home_ll3).findViewById(R.id.iv);
                    // On the last row, a remainder of 1 fills only the first cell. With seven
                    // values, j is 2 and 7 % 3 is 1, so only index 6 is read.
                    if (j == count - 1 && size % 3 == 1) {
                        home_ll4_tv11.setText("" + homeFourList.get(j * 3).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3).getNameColor())) {
                            home_ll4_tv11.setTextColor(Color.parseColor(homeFourList.get(j * 3).getNameColor()));
                        }
                        home_ll4_tv12.setText("" + homeFourList.get(j * 3).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll4_iv1);
                        layout.findViewById(R.id.ll4_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3)));
                    } else if (j == count - 1 && size % 3 == 2) {
                        home_ll4_tv11.setText("" + homeFourList.get(j * 3).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3).getNameColor())) {
                            home_ll4_tv11.setTextColor(Color.parseColor(homeFourList.get(j * 3).getNameColor()));
                        }
                        home_ll4_tv12.setText("" + homeFourList.get(j * 3).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll4_iv1);
                        layout.findViewById(R.id.ll4_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3)));
                        home_ll4_tv21.setText("" + homeFourList.get(j * 3 + 1).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3 + 1).getNameColor())) {
                            home_ll4_tv21.setTextColor(Color.parseColor(homeFourList.get(j * 3 + 1).getNameColor()));
                        }
                        home_ll4_tv22.setText("" + homeFourList.get(j * 3 + 1).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3 + 1).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll4_iv2);
                        layout.findViewById(R.id.ll4_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3 + 1)));

                    } else {
                        // Every row other than a short last row, including the last row when the
                        // size divides by 3, fills all three cells from j*3 to j*3+2.
                        home_ll4_tv11.setText("" + homeFourList.get(j * 3).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3).getNameColor())) {
                            home_ll4_tv11.setTextColor(Color.parseColor(homeFourList.get(j * 3).getNameColor()));
                        }
                        home_ll4_tv12.setText("" + homeFourList.get(j * 3).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll4_iv1);
                        layout.findViewById(R.id.ll4_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3)));
                        home_ll4_tv21.setText("" + homeFourList.get(j * 3 + 1).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3 + 1).getNameColor())) {
                            home_ll4_tv21.setTextColor(Color.parseColor(homeFourList.get(j * 3 + 1).getNameColor()));
                        }
                        home_ll4_tv22.setText("" + homeFourList.get(j * 3 + 1).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3 + 1).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll4_iv2);
                        layout.findViewById(R.id.ll4_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3 + 1)));
                        home_ll4_tv31.setText("" + homeFourList.get(j * 3 + 2).getName());
                        if (!StringUtils.isBlank(homeFourList.get(j * 3 + 2).getNameColor())) {
                            home_ll4_tv31.setTextColor(Color.parseColor(homeFourList.get(j * 3 + 2).getNameColor()));
                        }
                        home_ll4_tv32.setText("" + homeFourList.get(j * 3 + 2).getComment());
                        Picasso.with(context).load("http://gov-portal.example/hs" + homeFourList.get(j * 3 + 2).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll4_iv3);
                        layout.findViewById(R.id.ll4_home_ll3).setOnClickListener(new homeCLickListener(hItem.getValue().get(j * 3 + 2)));

                    }
                    // Each row is added with params2, so the three-cell rows sit directly under
                    // one another.
                    addView(layout, params2);
                }
            }
            // One layout with two fixed slots. Values past the second are not shown, and missing
            // values leave their slots as inflated with no listener.
            if ("line_2".equals(hItem.getModuleType())) {
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_line2, null);
                // Both slots reuse the same child ids, so every lookup goes through the slot's own
                // container first. A direct findViewById on the layout would return the first
                // slot's view both times.
                ImageView home_ll1_iv1 = (ImageView) layout.findViewById(R.id.home_ll2_iv1_v211).findViewById(R.id.home_ll1_iv1);
                TextView home_ll1_tv11 = layout.findViewById(R.id.home_ll2_iv1_v211).findViewById(R.id.home_ll1_tv11);
                TextView home_ll1_tv12 = layout.findViewById(R.id.home_ll2_iv1_v211).findViewById(R.id.home_ll1_tv12);
                ImageView home_ll1_iv2 = (ImageView) layout.findViewById(R.id.home_ll2_iv2_v211).findViewById(R.id.home_ll1_iv1);
                TextView home_ll1_tv21 = layout.findViewById(R.id.home_ll2_iv2_v211).findViewById(R.id.home_ll1_tv11);
                TextView home_ll1_tv22 = layout.findViewById(R.id.home_ll2_iv2_v211).findViewById(R.id.home_ll1_tv12);
                List<HomeValue> homeSixList = hItem.getValue();

                // Slots are filled only up to the list size, so a list with a single value leaves
                // the second slot untouched.
                if (homeSixList.size() >= 1) {
                    home_ll1_tv11.setText("" + homeSixList.get(0).getName());
                    if (!StringUtils.isBlank(homeSixList.get(0).getNameColor())) {
                        home_ll1_tv11.setTextColor(Color.parseColor(homeSixList.get(0).getNameColor()));
                    }
                    home_ll1_tv12.setText("" + homeSixList.get(0).getComment());
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeSixList.get(0).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll1_iv1);
                    layout.findViewById(R.id.home_ll2_iv1_v211).setOnClickListener(new homeCLickListener(hItem.getValue().get(0)));
                }
                if (homeSixList.size() >= 2) {
                    home_ll1_tv21.setText("" + homeSixList.get(1).getName());
                    if (!StringUtils.isBlank(homeSixList.get(1).getNameColor())) {
                        home_ll1_tv21.setTextColor(Color.parseColor(homeSixList.get(1).getNameColor()));
                    }
                    home_ll1_tv22.setText("" + homeSixList.get(1).getComment());
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeSixList.get(1).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll1_iv2);
                    layout.findViewById(R.id.home_ll2_iv2_v211).setOnClickListener(new homeCLickListener(hItem.getValue().get(1)));
                }
                addView(layout, params2);
            }
            // Same pattern as line_2 with three fixed slots; values past the third are not shown.
            if ("line_3".equals(hItem.getModuleType())) {
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_line3, null);
                ImageView home_ll1_iv1 = (ImageView) layout.findViewById(R.id.ll1_home_ll1).findViewById(R.id.home_ll1_iv1);
                ImageView home_ll1_iv2 = (ImageView) layout.findViewById(R.id.ll1_home_ll2).findViewById(R.id.home_ll1_iv1);
                ImageView home_ll1_iv3 = (ImageView) layout.findViewById(R.id.ll1_home_ll3).findViewById(R.id.home_ll1_iv1);
                TextView home_ll1_tv11 = layout.findViewById(R.id.ll1_home_ll1).findViewById(R.id.home_ll1_tv11);
                TextView home_ll1_tv12 = layout.findViewById(R.id.ll1_home_ll1).findViewById(R.id.home_ll1_tv12);
                TextView home_ll1_tv21 = layout.findViewById(R.id.ll1_home_ll2).findViewById(R.id.home_ll1_tv11);
                TextView home_ll1_tv22 = layout.findViewById(R.id.ll1_home_ll2).findViewById(R.id.home_ll1_tv12);
                TextView home_ll1_tv31 = layout.findViewById(R.id.ll1_home_ll3).findViewById(R.id.home_ll1_tv11);
                TextView home_ll1_tv32 = layout.findViewById(R.id.ll1_home_ll3).findViewById(R.id.home_ll1_tv12);
                List<HomeValue> homeOneList = hItem.getValue();
                // Each slot is guarded by size at least its position, so no get is made past the
                // end of the list.
                if (homeOneList.size() >= 1) {
                    home_ll1_tv11.setText("" + homeOneList.get(0).getName());
                    if (!StringUtils.isBlank(homeOneList.get(0).getNameColor())) {
                        home_ll1_tv11.setTextColor(Color.parseColor(homeOneList.get(0).getNameColor()));
                    }
                    home_ll1_tv12.setText("" + homeOneList.get(0).getComment());
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeOneList.get(0).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll1_iv1);
                    layout.findViewById(R.id.ll1_home_ll1).setOnClickListener(new homeCLickListener(hItem.getValue().get(0)));
                }
                if (homeOneList.size() >= 2) {
                    home_ll1_tv21.setText("" + homeOneList.get(1).getName());
                    if (!StringUtils.isBlank(homeOneList.get(1).getNameColor())) {
                        home_ll1_tv21.setTextColor(Color.parseColor(homeOneList.get(1).getNameColor()));
                    }
                    home_ll1_tv22.setText("" + homeOneList.get(1).getComment());
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeOneList.get(1).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default) .into( home_ll1_iv2);
                    layout.findViewById(R.id.ll1_home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(1)));
                }
                if (homeOneList.size() >= 3) {
                    home_ll1_tv31.setText("" + homeOneList.get(2).getName());
                    if (!StringUtils.isBlank(homeOneList.get(2).getNameColor())) {
                        home_ll1_tv31.setTextColor(Color.parseColor(homeOneList.get(2).getNameColor()));
                    }
                    home_ll1_tv32.setText("" + homeOneList.get(2).getComment());
                    Picasso.with(context).load("http://gov-portal.example/hs" + homeOneList.get(2).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into(  home_ll1_iv3);
                    layout.findViewById(R.id.ll1_home_ll3) .setOnClickListener(new homeCLickListener(hItem.getValue().get(2)));
                }
                addView(layout, params2);
            }
            // The whole value list is handed to HomeDynamicListViewAdapter, which builds the rows.
            // The adapter is attached first and then given its data.
            if ("list".equals(hItem.getModuleType())) {
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_list, null);
                MyListView home_lv = (MyListView) layout.findViewById(R.id.home_ll5_lv);
                HomeDynamicListViewAdapter homeListAdater = new HomeDynamicListViewAdapter(context);
                home_lv.setAdapter(homeListAdater);
                List<HomeValue> homeFiveListItem = new ArrayList<>();
                List<HomeValue> homeFiveList = hItem.getValue();
                homeListAdater.setData(homeFiveList);
                addView(layout, params2);

            }
            // Same as list, but built on home_page_list_single with HomeSingleListViewAdapter.
            if ("single".equals(hItem.getModuleType())) {
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_list_single, null);
                MyListView home_lv = (MyListView) layout.findViewById(R.id.home_ll5_lv);

                HomeSingleListViewAdapter homeListAdater = new HomeSingleListViewAdapter(context);
                home_lv.setAdapter(homeListAdater);
                List<HomeValue> homeFiveListItem = new ArrayList<>();
                List<HomeValue> homeFiveList = hItem.getValue();
                homeListAdater.setData(homeFiveList);
                addView(layout, params2);

            }
            // Shows only the first value, reading index 0 and its detail with no size or null
            // check. The module therefore needs at least one value, and that value must carry a
            // detail object.
            if ("news".equals(hItem.getModuleType())) {
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_news, null);
                TextView home_ll2_tv1 = layout.findViewById(R.id.home_ll2_tv1);
                TextView home_ll2_tv2 = layout.findViewById(R.id.home_ll2_tv2);
                TextView home_ll2_tv3 = layout.findViewById(R.id.home_ll2_tv3);
                ImageView home_ll2_iv =  layout.findViewById(R.id.home_ll2_iv);
                List<HomeValue> homeTwoList = hItem.getValue();
                home_ll2_tv1.setText("" + homeTwoList.get(0).getName());
                if (!StringUtils.isBlank(homeTwoList.get(0).getNameColor())) {
                    home_ll2_tv1.setTextColor(Color.parseColor(homeTwoList.get(0).getNameColor()));
                }
                // Source and date come from the value's detail object, not from its comment.
                home_ll2_tv2.setText("" + homeTwoList.get(0).getDetail().getSource());
                home_ll2_tv3.setText("" + homeTwoList.get(0).getDetail().getDate());
                // The image path is read through hItem.getValue(), which is the same list as
                // homeTwoList.
                Picasso.with(context).load("http://gov-portal.example/hs" + hItem.getValue().get(0).getImageUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).  into( home_ll2_iv);
                layout.findViewById(R.id.home_ll2).setOnClickListener(new homeCLickListener(hItem.getValue().get(0)   ));
                addView(layout, params2);
             }

            // Carousel and banner modules share all the pager code and differ only in the pager
            // height set below. Each one overwrites the shared banner fields.
            if ("carousel".equals(hItem.getModuleType())||"banner".equals(hItem.getModuleType())) {
                //广告
                addHead(hItem);
                LinearLayout layout = (LinearLayout) inflate(context, R.layout.home_page_carousel, null);
                // The shared field now points at this module's list, and it is the list that
                // onPageSelected, drawBannerPoint and onAttachedToWindow read.
                homeBannerList = hItem.getValue();
                banner_bottom_rl = (RelativeLayout) layout.findViewById(R.id.banner_bottom_rl);
                top_view_pager = (ViewPager) layout.findViewById(R.id.top_view_pager);
                view_indicater = (LinearLayout) layout.findViewById(R.id.view_indicater);
                view_pager_introduce = (TextView) layout.findViewById(R.id.view_pager_introduce);
                // With no values, the pager and its bottom row are hidden, no adapter is set, and
                // mHandler is not started here. That keeps MyPagerAdapter from ever taking a
                // modulo by zero.
                if (homeBannerList.size() != 0) {
                    top_view_pager.setVisibility(VISIBLE);
                    banner_bottom_rl.setVisibility(VISIBLE);
                    // Reset before the adapter is set so that the indicator's last-point index
                    // agrees with the point 0 that drawBannerPoint enables.
                    mLastPointPos = 0;
                    // The adapter must be set before drawBannerPoint. Its setCurrentItem call is
                    // ignored by ViewPager while there is no adapter, so without this order the
                    // start position would be lost.
                    top_view_pager.setAdapter(new MyPagerAdapter(homeBannerList, getContext()));
                    drawBannerPoint();
                    // The page listener is registered after drawBannerPoint jumps to the start
                    // page, so that jump does not run onPageSelected. Point 0 is already enabled
                    // by drawBannerPoint.
                    setListner();
                    if ("carousel".equals(hItem.getModuleType())) {
                        // Integer arithmetic sets the pager height from the screen width. A
                        // carousel at width 1080 gets 1080*240/750 = 345, and a banner gets
                        // 1080*334/720 = 501.
                        RelativeLayout.LayoutParams top_pager_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommomUtils.getScreenW(context) * 240 / 750);
                        top_view_pager.setLayoutParams(top_pager_lp);
                    }else if("banner".equals(hItem.getModuleType())){
                        RelativeLayout.LayoutParams top_pager_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommomUtils.getScreenW(context) * 334 / 720);
                        top_view_pager.setLayoutParams(top_pager_lp);
                    }
                } else {
                    top_view_pager.setVisibility(GONE);
                    banner_bottom_rl.setVisibility(GONE);
                }
                addView(layout, params2);
            }
        }
    }

    /**
     * Loads url into iv scaled to the full screen width and one third of that height. A width of
     * 1080 gives (int)(1080/3.0) = 360. avatar_comment_default is the placeholder and error image.
     */
    private void loadimag(String url,final ImageView iv) {
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = CommomUtils.getScreenW(context);
                // Logs the source size and target width each time Picasso runs the transformation.
                MyApplication.get().logUtil.i( "TAG "+   "source.getHeight()="+source.getHeight()+",source.getWidth()="+source.getWidth()+",targetWidth="+targetWidth);
                if (source.getWidth() == 0) {
                    return source;
                }

                int targetHeight= (int) (targetWidth/3.0);
                if (targetHeight == 0 || targetWidth == 0) {
                    return source;
                }

                //对图片进行缩小
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // This follows the same recycle rule as the card transformations: the source is
                // released only when a new bitmap was created.
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }
            @Override
            public String key() {
                // A fixed key shared by every load that goes through this method.
                return "transformation desiredWidth";
            }
        };
        Picasso.with(context).load(url).placeholder(R.drawable.avatar_comment_default).error(R.drawable.avatar_comment_default).transform(transformation).into(iv);

    }

    /**
     * Values of the last carousel or banner module built. The field starts empty, so
     * onAttachedToWindow does not start the loop before any carousel exists. removeView replaces
     * it with a new empty list.
     */
    List<HomeValue> homeBannerList = new ArrayList<>();

    /**
     * Rebuilds the indicator with one point per banner value and enables only point 0. It then
     * jumps the pager to its start position and restarts the five-second loop, so it must run
     * after the adapter is set.
     */
    private void drawBannerPoint() {
        // 当数据不为空时 做以下操作
        if (homeBannerList.size() > 0) {
            //不为0 显示viewpager_ntroduce
            view_pager_introduce.setVisibility(View.VISIBLE);
            // 重置指示点
            view_indicater.removeAllViews();
            // 遍历数据
            for (int i = 0; i < homeBannerList.size(); i++) {
                // 1.创建一个小点图，并给该图片资源
                ImageView ivPoint = new ImageView(getContext());
                // The enabled flag set below is what onPageSelected toggles to mark the current
                // page on this background.
                ivPoint.setBackgroundResource(R.drawable.point_selecter);

                // 2.当i==0时 让当前小点可以使用
                if (i == 0) {
                    ivPoint.setEnabled(true);
                } else {
                    // 3.当i!=0时 让当前小点不可以使用
                    ivPoint.setEnabled(false);
                }

                // 4.设置小点图的间距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i != 0) {// 不是第0个时 设置小点图间距
                    // LayoutParams margins are in pixels, so the gap between points is 20 px
                    // whatever the screen density.
                    params.leftMargin = 20;
                }
                ivPoint.setLayoutParams(params);

                // 5.将圆点添加到view_indicater的后面
                view_indicater.addView(ivPoint);
            }
            // The jump starts far from page 0 so that the user can also swipe backwards. With
            // three values, 3*10000 = 30000, and 30000 % 3 = 0, so the first banner shows and
            // matches the enabled point 0.
            top_view_pager.setCurrentItem(homeBannerList.size() * 10000);
            // Clearing first means rebuilding the indicator never leaves two messages running,
            // which would advance the pager twice per period.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 5000);
        } else {
            //数据为空不显示viewpager_ntroduce
            view_pager_introduce.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the indicator point that is currently enabled, kept between 0 and the banner count
     * minus one by the modulo in onPageSelected.
     */
    private int mLastPointPos = 0;

    /**
     * Links page changes to the indicator points and adds a touch listener that passes every touch
     * through to the pager.
     */
    private void setListner() {
        top_view_pager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // After removeView replaces the list with an empty one, this early return
                        // keeps the modulo below from dividing by zero.
                        if (homeBannerList.size()==0) {
                            return;
                        }
                        // Maps the near-endless page index back to a value index. With three
                        // values, page 30004 gives 30004 % 3 = 1, the second point.
                        int pos = position % homeBannerList.size();
                        // The new point is enabled before the old one is disabled. The else branch
                        // keeps the point enabled when the selected page maps back to the same
                        // index.
                        ImageView ivPoint = (ImageView) view_indicater
                                .getChildAt(pos);
                        // 高亮
                        ivPoint.setEnabled(true);
                        // 让上一个默认的图跟着我当前的图而改变
                        if (pos != mLastPointPos) {
                            ((ImageView) view_indicater.getChildAt(mLastPointPos))
                                    .setEnabled(false);
                        } else {
                            ((ImageView) view_indicater.getChildAt(mLastPointPos))
                                    .setEnabled(true);
                        }
                        // 点中新的位置
                        mLastPointPos = pos;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // Returning false leaves every touch to the ViewPager, so swiping works normally. This
        // listener does not pause the auto-advance loop.
        top_view_pager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view. Each
     * message advances one page and posts the next one, so a single message keeps the loop going.
     * Every place that starts or stops the loop first removes all pending messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moving to the next page runs onPageSelected, which keeps the indicator in step with
            // the automatic advance.
            top_view_pager.setCurrentItem(top_view_pager.getCurrentItem() + 1);
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    /**
     * 清除界面内容
     */
    public void removeView() {
        // Removes every child, stops the loop and swaps in an empty banner list. After that,
        // onAttachedToWindow will not restart the loop and onPageSelected returns early. The view
        // fields themselves are left as they are.
        removeAllViews();
        mHandler.removeCallbacksAndMessages(null);
        homeBannerList = new ArrayList<>();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop restarts on reattach only when a carousel with values has been built and
        // removeView has not run since.
        if (top_view_pager != null && homeBannerList.size() > 0) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop is stopped before the view leaves the window, so no message keeps advancing a
        // detached pager.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    /**
     * Serves a near-endless run of pages, each mapped to a banner value by position modulo the
     * list size. It keeps its own reference to the list it was built with; that field shadows the
     * outer one, so removeView's new outer list does not change what this adapter shows.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<HomeValue> homeBannerList = new ArrayList<>();
        private Context context;

        public MyPagerAdapter(List<HomeValue> homeBannerList, Context context) {
            this.homeBannerList = homeBannerList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is Integer.MAX_VALUE, which makes the pager appear endless. This
            // relies on the list being non-empty, which init guarantees because it only builds the
            // adapter when the size is not 0.
            return Integer.MAX_VALUE;
        }

                 @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity decides
            // whether a view belongs to a page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // po is the value index for this page, and the click listener below also uses it to
            // pick the value.
            int po = position % homeBannerList.size();
            ImageView view = new ImageView(context);
            String imgUrl = "http://gov-portal.example/hs" + homeBannerList.get(po).getImageUrl();
            Picasso.with(context).load(imgUrl).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(view);
            // FIT_XY stretches the image to the pager height that init set for the carousel or
            // banner.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap on a banner stops the auto-advance loop before handing off the click.
                    // In this class drawBannerPoint or a later attach to the window starts the loop again.
                    mHandler.removeCallbacksAndMessages(null);
                    MyApplication.get().clickEvent(homeBannerList.get(po), context,"");//轮播图跳转

                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view that instantiateItem added is removed when ViewPager drops a page, so only
            // pages near the current one stay in the container.
            container.removeView((View) object);
        }
    }

  /**
   * One instance is bound to each cell's HomeValue. Taps on the same cell that come within
   * Constants.MIN_CLICK_DELAY_TIME of the last accepted tap are dropped. Because lastClickTime
   * starts at 0, the first tap is measured against 0.
   */
  class homeCLickListener implements View.OnClickListener{
      HomeValue bean ;
      private long lastClickTime = 0L;
      public homeCLickListener( HomeValue bean){
          this.bean=bean;
      }
      @Override
      public void onClick(View v) {
          // A null bean makes the tap do nothing.
          if (bean != null) {
              long currentTime = Calendar.getInstance().getTimeInMillis();
              if (currentTime - lastClickTime > Constants.MIN_CLICK_DELAY_TIME) {//屏蔽1秒内的双击跳转
                  // The time is updated only for an accepted tap, so during a burst of taps the
                  // delay counts from the accepted one and not from the latest.
                  lastClickTime = currentTime;
                  MyApplication.get().clickEvent(bean, context,"");
              }
          }
      }
  }

}
