package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.Spanny;

import java.util.List;

/**
 * Renders each room chat message as one coloured line, with the layout of the line chosen by the
 * message type. The sender name is drawn in an accent colour and the rest in white, except system
 * lines (type -1), which are drawn whole in a second accent colour.
 */
public class CommentAdapter extends BaseQuickAdapter<RoomMessage, BaseViewHolder> {

    public CommentAdapter(@Nullable List<RoomMessage> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMessage item) {
        // Only types 0, 1, 2 and -1 are handled; any other type leaves the span empty, so the row
        // shows blank text.
        Spanny message = new Spanny();
        if (item.getType() == 0) {
            message.append(item.getFromUserName() + "：", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            // Adds the mention only when an at-user id exists; sender "A", at-user "B" and content
            // "hi" give "A：@B hi".
            if (!TextUtils.isEmpty(item.getAtUserId()))
                message.append("@" + item.getAtUserName() + " ", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
            message.append(item.getContent(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == 1) {
            message.append(item.getFromUserName() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            // Type 1 is a "joined" notice and type 2 a "liked the host" notice, each placed after
            // the sender name and two spaces.
            message.append("加入了", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == 2) {
            message.append(item.getFromUserName() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            message.append("为主播点赞了", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == -1) {
            message.append(item.getContent(), new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A1E4FC)));
        }
        helper.setText(R.id.tv_content, message);
    }
}
