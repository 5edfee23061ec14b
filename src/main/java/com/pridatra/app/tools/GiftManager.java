/*
 * Shows gift messages as animated rows in a LinearLayout, with at most two visible at a time, and
 * queues the rest. Type 1 messages are combo gifts. They are grouped per user and gift under one
 * key, and that key holds one placeholder in the queue. A visible row for the same key absorbs
 * later messages by counting up its number and pushing back its dismiss timer. Other messages get
 * a row that slides in, counts up, and collapses after six seconds. When a row's exit animation
 * ends, showNext removes it and shows the next queued message, so the queue drains one row per
 * finished row.
 */
package com.pridatra.app.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.app.R;
import com.pridatra.app.entity.GiftMsg;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.view.NumberAnimTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManager {
    Context context;

    /**
     * Parent of the visible rows; its child count, with a limit of 2, decides whether a new
     * message is shown or queued.
     */
    LinearLayout giftContainer;

    /**
     * Messages waiting for a free row, in arrival order; for type 1 it holds only the first
     * message of each user/gift key, which acts as that group's place in line.
     */
    ArrayList<GiftMsg> giftQueue;//礼物队列
    /**
     * Type 1 messages waiting under the key from getKey, in arrival order; a key is removed once
     * its group is shown or drained.
     */
    Map<String, List<GiftMsg>> groupedGifts;

    public GiftManager(Context context, LinearLayout giftContainer) {
        giftQueue = new ArrayList<>();
        groupedGifts = new HashMap<>();
        this.context = context;
        this.giftContainer = giftContainer;
    }

    /**
     * Type 1 goes through addToMap so repeats of the same user and gift share one queue slot;
     * every other type is queued directly.
     */
    private void addData(GiftMsg data) {
        if (data.getType() == 1) {//连送礼物
            addToMap(data);
        } else {
            giftQueue.add(data);
        }
    }

    /**
     * A queue entry is added only when the key is new; repeats just extend the key's list. A key
     * mapped to null gets a fresh list but no new queue entry.
     */
    private void addToMap(GiftMsg data) {
        String key = getKey(data);
        List<GiftMsg> g;
        if (groupedGifts.containsKey(key)) {
            g = groupedGifts.get(key);
            if (g != null) {
                g.add(data);
            } else {
                g = new ArrayList<>();
                g.add(data);
                groupedGifts.put(key, g);
            }
        } else {
            g = new ArrayList<>();
            g.add(data);
            groupedGifts.put(key, g);
            giftQueue.add(data);//将消息加入队列
        }
    }

    private void clear() {
        giftQueue.clear();
        groupedGifts.clear();
    }

    /**
     * Takes the head of the queue; the queue must not be empty, since get(0) throws on an empty
     * list.
     */
    private GiftMsg getData() {
        GiftMsg data = giftQueue.get(0);
        giftQueue.remove(data);
        return data;
    }

    /**
     * For example, user id 42 and gift id 3 give the key 42_3.
     */
    private String getKey(GiftMsg data) {
        return data.getUserId() + "_" + data.getGiftId();
    }

    /**
     * Pops the oldest message for the key and drops the key when its list empties; returns null
     * when the key has no messages.
     */
    private GiftMsg getMapNext(String key) {
        List<GiftMsg> g = groupedGifts.get(key);
        if (g != null && g.size() > 0) {
            GiftMsg result = g.get(0);
            g.remove(result);
            if (g.size() == 0) {
                groupedGifts.remove(key);
            }
            return result;
        }
        return null;
    }

    /**
     * Inflates a row with wrap-content size and a 10 pixel top margin. The data argument is not
     * read here, so each caller fills the row. The avatar is tagged with the creation time.
     */
    private View getNewGiftView(GiftMsg data) {
        View mView = LayoutInflater.from(this.context).inflate(R.layout.item_gift, null);
        ImageView mImgAvatar = mView.findViewById(R.id.iv_gift_avatar);
        mImgAvatar.setTag(System.currentTimeMillis());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        mView.setLayoutParams(params);
        return mView;
    }

    /**
     * Returns true when an existing row for the same user and gift took over the message, so the
     * caller must not add a row. If the row's amount is larger or equal, only its dismiss is
     * pushed back 2 seconds. If it is smaller, say 3 against a new 5, the row counts from 3 to 5
     * with a pulse and is retagged with the new message. An incoming amount of 1 returns false.
     */
    private boolean notifiAnimation(GiftMsg data) {
        if (data == null) return false;
        int childCount = giftContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = giftContainer.getChildAt(i);
            GiftMsg msg = null;
            if (childAt != null) {
                // Rows from showGift carry no message tag; the cast is guarded so any other tag
                // type is treated as no match.
                try {
                    msg = (GiftMsg) childAt.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (msg != null && TextUtils.equals(msg.getUserId(), data.getUserId())
                    && msg.getGiftId() == data.getGiftId()) {
                if (data.getAmount() == 1) {
                    return false;
                }
                if (msg.getAmount() >= data.getAmount()) {

                    DismissRunnable runnable = (DismissRunnable) childAt.getTag(R.id.srl_tag);

                    if (runnable != null) {
                        // Removing before re-posting keeps a single pending dismiss, so the fade
                        // starts 2 seconds after the latest matching message.
                        childAt.removeCallbacks(runnable);
                        childAt.postDelayed(runnable, 2000);
                    }
                    return true;
                } else if (msg.getAmount() != data.getAmount()) {

                    DismissRunnable runnable = (DismissRunnable) childAt.getTag(R.id.srl_tag);

                    if (runnable != null) {
                        childAt.removeCallbacks(runnable);
                        childAt.postDelayed(runnable, 2000);
                    }
                    // Retagging stores the new amount so the next comparison starts from it.
                    childAt.setTag(data);
                    NumberAnimTextView animTextView = childAt.findViewById(R.id.tv_gift_amount);
                    animTextView.setNumberString(String.valueOf(msg.getAmount()), String.valueOf(data.getAmount()));
                    scaleView(animTextView);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Pulses the view through 0.6, 1 and 0.9 scale over 200 ms, ending at 0.9.
     */
    private void scaleView(View view) {
        ObjectAnimator mScaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f, 0.9f);
        mScaleXAnimator.setDuration(200);
        ObjectAnimator mScaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f, 0.9f);
        mScaleYAnimator.setDuration(200);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mScaleXAnimator).with(mScaleYAnimator);
        mAnimatorSet.start();

    }

    /**
     * Called when a row's exit ends. It removes the row, which frees a slot, then shows the queue
     * head. For a type 1 head it shows the group's most recent message and removes the whole
     * group, so all waiting messages for that key appear as one row.
     */
    private void showNext(View child) {
        giftContainer.removeView(child);
        GiftMsg data;
        if (giftQueue.size() > 0) {
            data = giftQueue.get(0);
            giftQueue.remove(data);
            if (data.getType() != 1) {
                showGift(data);
            } else {
                String key = getKey(data);
                List<GiftMsg> giftMsgs = groupedGifts.get(getKey(data));

                if (giftMsgs != null && giftMsgs.size() > 0) {
                    data = giftMsgs.get(giftMsgs.size() - 1);
                    groupedGifts.remove(key);
                }
                // If the group is already gone, the placeholder message itself is shown.
                showSendGift(data);
            }
        }
    }

    /**
     * Holds only the most recently started set, so cancel affects that row alone.
     */
    private AnimatorSet animatorSet;

    /**
     * Cancelling an AnimatorSet also fires its onAnimationEnd listeners, so the cancelled row
     * still runs its end handling.
     */
    public void cancel() {
        if (animatorSet != null)
            animatorSet.cancel();
    }

    /**
     * Empties both queue and map before removing rows, so a showNext fired by a pending animation
     * finds nothing left to show.
     */
    public void clearAll() {
        clear();
        giftContainer.removeAllViews();
    }

    /**
     * Shows a non-combo message as a row, or queues it when two rows are already visible.
     */
    public void showGift(final GiftMsg data) {
        if (this.giftContainer.getChildCount() >= 2) {
            giftQueue.add(data);
            return;
        }
        final View mView = getNewGiftView(data);
        ImageView view = mView.findViewById(R.id.iv_gift_avatar);
        GlideImgManager.loadCircleImage(this.context, data.getAvatar(), view, R.drawable.ic_default_head);
        TextView mTextTitle = mView.findViewById(R.id.tv_title);
        Spanny spanny = new Spanny();
        // A positive people count switches the title to the multi-user wording.
        if (data.getNumberPeople() > 0) {
            spanny.append("恭喜", new ForegroundColorSpan(Color.WHITE));
            spanny.append(data.getTitle(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            spanny.append("名用户", new ForegroundColorSpan(Color.WHITE));
        } else {
            spanny.append("恭喜用户", new ForegroundColorSpan(Color.WHITE));
            spanny.append(data.getTitle(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
        }
        mTextTitle.setText(spanny);
        TextView mTextDesp = mView.findViewById(R.id.tv_desp);
        Spanny spanny2 = new Spanny();
        spanny2.append("第" + data.getRound() + "局", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
        spanny2.append("赢得金币", new ForegroundColorSpan(Color.WHITE));
        mTextDesp.setText(spanny2);

        final NumberAnimTextView amountView = mView.findViewById(R.id.tv_gift_amount);
        amountView.setDuration(1500);

        giftContainer.addView(mView);
        // The row has no layout yet, so it is measured unconstrained to get the width used as the
        // slide-in offset: a 400 pixel row starts at translationX -400.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The slide-in runs 300 ms, then the amount counts up over 1500 ms. Collapse and fade
        // start 6000 ms after the set starts and run 300 ms, so the row lives about 6.3 seconds.
        animatorSet = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mView, "translationX", -mView.getMeasuredWidth(), 0);
        animator1.setDuration(300);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                amountView.setNumberString(String.valueOf(data.getAmount()));
            }
        });
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mView, "scaleY", 1f, 0f);
        objectAnimator2.setDuration(300);
        objectAnimator2.setInterpolator(new AccelerateInterpolator());
        objectAnimator2.setStartDelay(6000);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f);
        objectAnimator3.setDuration(300);
        objectAnimator3.setStartDelay(6000);
        animatorSet.play(animator1).with(objectAnimator2).with(objectAnimator3);
        // When the whole set ends, the row is removed and the next message is shown.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showNext(mView);
            }
        });

        animatorSet.start();
    }

    /**
     * Shows a combo message. It first tries to merge the message into a visible row. If two rows
     * are visible it queues the message through addToMap; otherwise it builds a new row.
     */
    public void showSendGift(GiftMsg data) {
        if (notifiAnimation(data)) {
            return;
        }
        if (this.giftContainer.getChildCount() >= 2) {
            addToMap(data);
            return;
        }
        final View mView = getNewGiftView(data);

        // The message tag lets notifiAnimation match later messages to this row.
        mView.setTag(data);

        ImageView view = mView.findViewById(R.id.iv_gift_avatar);
        GlideImgManager.loadCircleImage(this.context, data.getAvatar(), view, R.drawable.ic_default_head);
        ImageView mImgGift = mView.findViewById(R.id.mImgGift);
        // Gift ids 1 to 7 pick a drawable; other ids keep the layout's image.
        switch (data.getGiftId()) {
            case 1:
                mImgGift.setImageResource(R.drawable.ic_gift_love);
                break;
            case 2:
                mImgGift.setImageResource(R.drawable.ic_gift_bear);
                break;
            case 3:
                mImgGift.setImageResource(R.drawable.ic_gift_bbtang);
                break;
            case 4:
                mImgGift.setImageResource(R.drawable.ic_gift_meigui);
                break;
            case 5:
                mImgGift.setImageResource(R.drawable.ic_gift_reqiqiu);
                break;
            case 6:
                mImgGift.setImageResource(R.drawable.ic_gift_mojing);
                break;
            case 7:
                mImgGift.setImageResource(R.drawable.ic_gift_jianianhua);
                break;
        }
        TextView mTextTitle = mView.findViewById(R.id.tv_title);
        mTextTitle.setText(data.getTitle());
        TextView mTextDesp = mView.findViewById(R.id.tv_desp);
        mTextDesp.setText(data.getContent());
        final NumberAnimTextView amountView = mView.findViewById(R.id.tv_gift_amount);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        amountView.setDuration(1500);

        giftContainer.addView(mView);

        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animatorSet = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mView, "translationX", -mView.getMeasuredWidth(), 0);
        animator1.setDuration(300);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Counts from 1 to the amount only when the view is not already headed to at least
                // that amount. An unset or unparsable end value leaves -1, so for amount 5 the
                // count runs from 1 to 5.
                String numberString = amountView.getmNumEnd();
                int completeNum = -1;
                try {
                    completeNum = Integer.parseInt(numberString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getAmount() > completeNum)
                    amountView.setNumberString("1", String.valueOf(data.getAmount()));
            }
        });

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f);
        objectAnimator2.setDuration(300);

        // Stored on the row under srl_tag so notifiAnimation can re-post it; running it starts the
        // 300 ms fade.
        DismissRunnable runnable = new DismissRunnable(objectAnimator2);
        mView.setTag(R.id.srl_tag, runnable);
        animatorSet.play(animator1);

        // The set holds only the slide-in, so the 2 second dismiss wait begins once the row is in
        // place.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mView.postDelayed(runnable, 2000);
            }
        });
        // The fade's end is where a combo row is removed and the queue advanced.
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showNext(mView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * 延时启动礼物消失动画
     */
    private class DismissRunnable implements Runnable {
        ObjectAnimator animator;

        DismissRunnable(ObjectAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void run() {
            animator.start();
        }
    }
}
