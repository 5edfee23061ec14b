/*
 * Binds a list of SeriesListItem rows into two layouts: items whose serLocalType is 1 become group
 * header rows, and every other item becomes a match row. convert reads the item type chosen by the
 * multi-type delegate set up in the constructor. Both branches look at neighbouring items through
 * getItem, so how one row is drawn depends on the order of the whole data list. Header rows tag
 * their view true and match rows false, so code reading the tag can tell the two kinds apart. The
 * fragment passed in is the Glide load owner for header icons.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pridatra.app.R;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.Date;
import java.util.List;

public class SerListAdapter  extends BaseQuickEmptyViewAdapter<SeriesListItem, BaseViewHolder> {

    private final int FIRST_TYPE = 100;
    private final int SECOND_TYPE = 101;
private int END_TYPE=102;
    Fragment fragment;
    public SerListAdapter(@Nullable List<SeriesListItem> data, Fragment fragment) {
        super(data);


        this.fragment=fragment;

        // Only serLocalType 1 maps to FIRST_TYPE; every other value, including unknown ones, falls
        // to SECOND_TYPE, so only the two layouts registered below are ever requested.
        setMultiTypeDelegate(new MultiTypeDelegate<SeriesListItem>() {
            @Override
            protected int getItemType(SeriesListItem entity) {

                //根据你的实体类来判断布局类型

                if (entity.getSerLocalType()==1) return FIRST_TYPE;

                return SECOND_TYPE;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(FIRST_TYPE, R.layout.adapter_ser_top_layout)
                .registerItemType(SECOND_TYPE, R.layout.item_serlist)
               ;

    }


    /**
     * Returns -1 for an empty string. Otherwise the given time and the current time (formatted by
     * CommonUtil.currentTimeFormat) are both parsed by CommonUtil.getDateTime, and the difference,
     * given minus current, is narrowed to int, so a time still ahead gives a positive value.
     */
    public int getLeftTime(String leftTime) {
        if (TextUtils.isEmpty(leftTime)) {
            return -1;
        }
        long start = CommonUtil.getDateTime(leftTime);
        long current = CommonUtil.getDateTime(CommonUtil.currentTimeFormat());
        long diffMills = start - current;
        return (int) (diffMills);
    }


    @Override
    protected void convert(BaseViewHolder helper, SeriesListItem item) {
        // The adapter position is used to reach the previous and next items in getData, which
        // decide the date label and the connector views.
        int position =helper.getAdapterPosition();

        switch (helper.getItemViewType()){
            case FIRST_TYPE:

                helper.itemView.setTag(true);

                // Compares only the yyyy-MM-dd part of the start times, so the date label appears
                // once per day. Position 0 always shows it.
                if (position > 0) {
                    SeriesListItem previousItem = getItem(position - 1);
                    Date preDate = CommonUtil.stringToDate(previousItem.getStartTime(), "yyyy-MM-dd");
                    Date currentDate = CommonUtil.stringToDate(item.getStartTime(), "yyyy-MM-dd");
                    if (CommonUtil.isSameDay(currentDate, preDate)) {
                        //隐藏
                        helper.setText(R.id.mTvTime, "");

                    } else {
                        //展示
                        helper.setText(R.id.mTvTime, CommonUtil.getDataWeek(item.getStartTime()));
                    }
                } else {
                    helper.setText(R.id.mTvTime, CommonUtil.getDataWeek(item.getStartTime()));
                }




                helper.setText(R.id.mTvName,item.getLeagueName());
                ImageView imageView=helper.getView(R.id.mImageView);
                GlideImgManager.loadImage(fragment,item.getGameIcon(), imageView,R.drawable.ic_default_head);
                break;
            case SECOND_TYPE:
                helper.itemView.setTag(false);
                // Connector views depend on neighbours. When a next item exists, mViewbg shows if
                // that item is a header and mViewshort shows otherwise, and mViewlong shows if the
                // previous item is a header. For [header, row, row, header, row], position 1 shows
                // mViewshort and mViewlong, position 2 shows mViewbg only, and the final row at
                // position 4 hides all three; setVisible uses INVISIBLE, so hidden views keep
                // their space.
                if (getData().size()>position+1)
                {
                    SeriesListItem nextItem = getItem(position+1);
                    if (nextItem!=null&&nextItem.getSerLocalType()==1)
                    {

                        helper.setVisible(R.id.mViewbg,true);
                        helper.setVisible(R.id.mViewshort,false);
                    }else{
                        helper.setVisible(R.id.mViewbg,false);
                        helper.setVisible(R.id.mViewshort,true);

                    }
                    if (position>0)
                    {
                        SeriesListItem previousItem = getItem(position-1);
                        if (previousItem!=null&&previousItem.getSerLocalType()==1)
                        {

                            helper.setVisible(R.id.mViewlong,true);

                        }else{
                            helper.setVisible(R.id.mViewlong,false);

                        }
                    }else{
                        helper.setVisible(R.id.mViewlong,false);
                    }
                }
                else
                {

                    // The last row hides all three connector views, even when a header sits just
                    // above it.
                    helper.setVisible(R.id.mViewbg, false);
                    helper.setVisible(R.id.mViewshort, false);
                    helper.setVisible(R.id.mViewlong, false);



                }

                // setGone(id, true) makes the view visible, so the spacer and BO label appear only
                // for gameCategories 1.
                if (item.getGameCategories() != 1) {
                    helper.setGone(R.id.mViewSpace, false);
                    helper.setGone(R.id.mTvBo, false);
                } else {
                    helper.setGone(R.id.mViewSpace, true);
                    helper.setGone(R.id.mTvBo, true);

                }
                ImageView imgStatus = helper.getView(R.id.mImgStatus);

                // An isAblePlay value of "1" wins over a live room id. With neither, the status
                // image is cleared.
                if (TextUtils.equals(item.getIsAblePlay(), "1")) {
                    imgStatus.setImageResource(R.drawable.ic_serlist_starting);
                } else if (!TextUtils.isEmpty(item.getLiveRoomId())) {
                    imgStatus.setImageResource(R.drawable.ic_serlist_living);
                } else {
                    imgStatus.setImageBitmap(null);
                }
                TextView tvHomeName = helper.getView(R.id.mNameFrist);
                // A marquee only scrolls on a single-line TextView that is selected, so these
                // settings are reapplied on each bind, including for recycled rows.
                tvHomeName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvHomeName.setSingleLine(true);
                tvHomeName.setSelected(true);
                tvHomeName.setFocusable(true);
                tvHomeName.setFocusableInTouchMode(true);
                helper.setText(R.id.mNameFrist, item.getHomeTeamName());

                TextView tvAwayName = helper.getView(R.id.mNameSec);
                tvAwayName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvAwayName.setSingleLine(true);
                tvAwayName.setSelected(true);
                tvAwayName.setFocusable(true);
                tvAwayName.setFocusableInTouchMode(true);
                helper.setText(R.id.mNameSec, item.getAwayTeamName());

                // Series status 2 or 3 shows the current stage and the live scores; a stage of 0
                // shows 进行中 instead of a 第…局 label built from NumberToCH. Any other status shows
                // the start time and dashes in place of scores.
                if (item.getSeriesStatus() == 2|| item.getSeriesStatus() == 3) {
                    int stage = item.getCurrentStage();

                    if (stage != 0) {
                        helper.setText(R.id.mTvName, "第" + NumberToCH.numberToCH(stage) + "局");
                    } else {
                        helper.setText(R.id.mTvName, "进行中");
                    }

                    helper.setText(R.id.mTvNumFrist, item.getHomeTeamScore());
                    helper.setText(R.id.mTvNumSec, item.getAwayTeamScore());


                } else {
                    // A start time of "... 19:30:00" shows as "19:30". An empty start time shows
                    // nothing.
                    if (!TextUtils.isEmpty(item.getStartTime()))
                        helper.setText(R.id.mTvName, CommonUtil.dateToString(CommonUtil.stringToDate
                                (item.getStartTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
                    else
                        helper.setText(R.id.mTvName, "");
                    helper.setText(R.id.mTvNumFrist, "-");
                    helper.setText(R.id.mTvNumSec, "-");
                }
                // seasonInfo is appended as is, so a value of 3 reads BO3.
                helper.setText(R.id.mTvBo, "BO" + item.getSeasonInfo());
                break;


        }


    }
}
