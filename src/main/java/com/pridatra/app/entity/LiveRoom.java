/*
 * Holds one live room's data as a serializable bean and decides which stream URL a player should
 * use. getCustomerLiveType sorts the room into plain live (0), virtual (1), series (2) or other
 * (-1) from isVirtual and liveMode, and getPlayUrl and getPlayUrlArray branch on that type. For
 * virtual and series rooms, getPlayUrl picks a line index once and stores it in playPosition. It
 * then maps that index to one of the three virtualStreamUrl fields, with fallbacks. Series rooms
 * whose start is still ahead play the first series video instead, and the series helpers return
 * empty values while seriesData is null.
 */
package com.pridatra.app.entity;

import android.text.TextUtils;
import android.util.Log;

import com.pridatra.app.tools.CommonUtil;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes seriesData, so it works only when that object is
 * itself serializable.
 */
public class LiveRoom implements Serializable {
    private long id;
    private long roomId;
    private int userId;
    private String username;
    private String nickname;
    private String roomPic;
    private String roomTitle;
    /**
     * Only the value 2 is tested: together with a nonzero isVirtual it makes the room a series
     * room in getCustomerLiveType.
     */
    private int liveMode;
    private String playUrlFlv;
    private String playUrlM3u8;
    private String playUrlRtmp;
    private String pushUrl;
    private int liveStatus;
    private int likeCount;
    private int maxHeat;
    /**
     * isSport treats the value 2 as sport; no other value is interpreted here.
     */
    private int gameCategories;
    private long gameId;
    private long liveDuration;
    private String gameIcon;
    private String gameName;
    private String imChatRoomId;
    private String imGroupId;
    /**
     * 0 means plain live, played from the FLV, M3U8 and RTMP fields. 1 means virtual and also
     * switches the shown platform name and room id to the virtual ones. Any other nonzero value
     * yields type 2 or -1, depending on liveMode.
     */
    private int isVirtual;
    private String avatar;
    private long seriesId;

    /**
     * May be null; every series helper below checks for that and returns an empty string or 0, or
     * does nothing.
     */
    private SeriesData seriesData;
    private int currentStage;
    private int guidRes;
    private int guidicRes;
    private String seriesName;
    private int isPredictRoom = 0;
    private String virtualPlatformName;
    private String virtualRoomId;
    private long urlExpiredTime;
    /**
     * The three lines are indexed 0, 1 and 2 by playPosition, getSerDefaultPosition,
     * getFlvPosition and getFlvUrl. Any of them may be null or empty, and the selection code
     * treats both alike through TextUtils.isEmpty.
     */
    private String virtualStreamUrl1;
    private String virtualStreamUrl2;
    private String virtualStreamUrl3;
    private String virtualUrl;
    /**
     * -1 means no line has been chosen yet. getPlayUrl fills this on its first call and then keeps
     * it. Later changes to the stream URLs do not trigger a new choice until setPlayPosition(-1) is
     * called.
     */
    private int playPosition = -1;

    public boolean isSport() {
        return gameCategories == 2;
    }

    /**
     * Returns the URL to play, choosing and caching a line index on the first call. Each source
     * below runs only while the index is still -1: for series rooms the first non-empty line, then
     * 1 for two named platforms, then the first http(s) .flv line. Example: a virtual room on
     * neither platform, with an rtmp url1 and an https ".../a.flv" url2, gets position 1 and
     * returns url2. The result can be null or empty when every candidate is empty.
     */
    public String getPlayUrl() {
        // Only series rooms get the default-line step, so a series room with any non-empty line
        // never reaches the platform or .flv rules.
        if (playPosition == -1 && getCustomerLiveType() == 2) {
            playPosition = getSerDefaultPosition();
        }
        if (playPosition == -1) {
            playPosition = getPlatPosition();
        }
        if (playPosition == -1) {
            playPosition = getFlvPosition();
        }
        // Plain live rooms ignore the chosen index and use the FLV, then the M3U8, then the RTMP
        // address, even though an index was set above.
        if (getCustomerLiveType() == 0) {
            return getShikuangUrl();
        } else if (getCustomerLiveType() == 2) {
            // While the series start lies ahead (getLeftTime positive) and a first series video
            // exists, that video wins over every stream line.
            if (getLeftTime() > 0 && !TextUtils.isEmpty(getSerPlayUrl())) {
                return getSerPlayUrl();
            }
            // -1 here means no line was non-empty or matched. The fallback order is url1, url2,
            // url3, the same as for position 0 and for any unknown index.
            if (playPosition == -1) {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 0) {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 1) {
                // Position 1 prefers url2, then url1, and only then url3.
                if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    Log.e("playPostion", "超清 is " + virtualStreamUrl2);
                    return virtualStreamUrl2;
                } else if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    Log.e("playPostion", "高清清 is " + virtualStreamUrl1);
                    return virtualStreamUrl1;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 2) {
                // Position 2 prefers url3, then falls back to url1 and url2 in that order.
                if (!TextUtils.isEmpty(virtualStreamUrl3)) {
                    return virtualStreamUrl3;
                } else if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else {
                    return virtualStreamUrl2;
                }
            } else {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            }
        } else if (getCustomerLiveType() == 1) {
            // Virtual rooms use the same index-to-URL mapping as series rooms, without the
            // series-video check.
            if (playPosition == -1) {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 0) {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 1) {
                if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    Log.e("playPostion", "超清 is " + virtualStreamUrl2);
                    return virtualStreamUrl2;
                } else if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    Log.e("playPostion", "高清清 is " + virtualStreamUrl1);
                    return virtualStreamUrl1;
                } else {
                    return virtualStreamUrl3;
                }
            } else if (playPosition == 2) {
                if (!TextUtils.isEmpty(virtualStreamUrl3)) {
                    return virtualStreamUrl3;
                } else if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else {
                    return virtualStreamUrl2;
                }
            } else {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    return virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    return virtualStreamUrl2;
                } else {
                    return virtualStreamUrl3;
                }
            }
        } else {
            // Rooms of type -1 ignore playPosition and take the first non-empty line, or url3 as
            // it stands.
            if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                return virtualStreamUrl1;
            } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                return virtualStreamUrl2;
            } else {
                return virtualStreamUrl3;
            }
        }
    }

    /**
     * Picks the first non-empty of FLV and M3U8; RTMP is returned unchecked, so the result can be
     * null or empty.
     */
    private String getShikuangUrl() {
        if (!TextUtils.isEmpty(playUrlFlv)) {
            return playUrlFlv;
        } else if (!TextUtils.isEmpty(playUrlM3u8)) {
            return playUrlM3u8;
        } else {
            return playUrlRtmp;
        }
    }

    /**
     * The team and score getters pass through seriesData and return an empty string when it is
     * null.
     */
    public String getHomeTeam() {
        if (seriesData != null) {
            return seriesData.getHomeTeamName();
        }
        return "";
    }

    public String getAwayTeam() {
        if (seriesData != null) {
            return seriesData.getAwayTeamName();
        }
        return "";
    }

    public String getHomeTeamScore() {
        if (seriesData != null) {
            return seriesData.getHomeTeamScore();
        }
        return "";
    }

    public String getAwayTeamScore() {
        if (seriesData != null) {
            return seriesData.getAwayTeamScore();
        }
        return "";
    }

    /**
     * Does nothing when seriesData is null, so scores set before series data is present are not
     * stored anywhere.
     */
    public void setSerScore(String home,String away){
        if (seriesData != null) {
            seriesData.setHomeTeamScore(home);
            seriesData.setAwayTeamScore(away);
        }
    }

    public String getSeriesImg() {

        if (seriesData != null) {
            return seriesData.getSeriesImg();
        }
        return "";

    }

    /**
     * 0 实况直播
     * 1 虚拟直播
     * 2 系列赛
     * -1 其他
     */
    public int getCustomerLiveType() {
        // Any nonzero isVirtual with liveMode 2 is a series room, even when isVirtual is not 1.
        // Example: isVirtual 3 with liveMode 2 gives 2, while isVirtual 3 with liveMode 1 gives
        // -1.
        if (isVirtual == 0) {
            return 0;
        } else {
            if (liveMode == 2) {
                return 2;
            } else if (isVirtual == 1) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * 系列赛开始时间
     */
    public String getSerTime() {
        if (seriesData != null) {
            return seriesData.getStartTime();
        }
        return "";
    }

    /**
     * 系列赛当前场次
     */
    public int getSeriesCurrentStage() {

        if (seriesData != null) {
            return seriesData.getSeriesCurrentStage();
        }
        return 0;
    }

    /**
     * 系列赛第一个视频地址，没有则为空串
     */
    public String getSerPlayUrl() {
        if (seriesData == null) {

            return "";
        }
        // A null or empty video list yields an empty string rather than null, so callers can test
        // the result with TextUtils.isEmpty.
        if (seriesData.getSeriesVideos() == null || seriesData.getSeriesVideos().size() == 0) {
            return "";
        }
        // Only the first video is used.
        return seriesData.getSeriesVideos().get(0);
    }

    /**
     * 获取系列赛开播离当前时间
     */

    public int getLeftTime() {
        // -1 serves both for non-series rooms and for a missing start time, and callers only test
        // whether the value is positive.
        int liveType = getCustomerLiveType();
        if (liveType == 0) {
            return -1;
        } else if (liveType != 2) {
            return -1;
        } else {
            String startTime = getSerTime();
            if (TextUtils.isEmpty(startTime))
                return -1;
            // The difference is in whatever unit CommonUtil.getDateTime returns. The current time
            // is first formatted and then parsed through that same call, and the long difference
            // is cast to int.
            long end = CommonUtil.getDateTime(startTime);
            long start = CommonUtil.getDateTime(CommonUtil.currentTimeFormat());
            return (int) (end - start);
        }

    }

    /**
     * 第一个非空线路的位置
     */

    public int getSerDefaultPosition() {

        // Same order as the default fallback in getPlayUrl: a non-empty url1 gives 0, url2 gives
        // 1, url3 gives 2, and all empty gives -1.
        if (!TextUtils.isEmpty(virtualStreamUrl1)) {
            return 0;
        } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
            return 1;
        } else if (!TextUtils.isEmpty(virtualStreamUrl3)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * 系列赛开赛多少秒了
     */
    public int getStartSerTime() {
        // Folds the distance to the start into a 1800-unit cycle. Example: 2000 gives 1800 - 200 =
        // 1600, -2000 gives 200, and the -1 returned for a non-series room gives 1.
        int time = getLeftTime();
        if (time > 0) {
            return 1800 - time % 1800;
        } else {
            return -time % 1800;
        }

    }

    public int getPlatPosition() {

        if (TextUtils.equals(virtualPlatformName, "斗鱼直播") || TextUtils.equals(virtualPlatformName, "企鹅直播")) {
            return 1;
        }
        return -1;
    }

    public String[] getPlayUrlArray() {

        // Three slots for a line picker; slots that are not assigned stay null.
        String[] lines = new String[3];
        if (getCustomerLiveType() == 2) {
            // When the series video would play, only slot 0 is filled: with the first non-empty
            // line, or with the literal text "null" if there is none.
            if (getLeftTime() > 0 && !TextUtils.isEmpty(getSerPlayUrl())) {
                if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                    lines[0] = virtualStreamUrl1;
                } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                    lines[0] = virtualStreamUrl2;
                } else if (!TextUtils.isEmpty(virtualStreamUrl3)) {
                    lines[0] = virtualStreamUrl3;
                }else {
                    lines[0] = "null";
                }
                lines[1] = null;
                lines[2] = null;

            } else {
                // Otherwise the three lines are copied as they are, empty ones included, unless
                // all three are empty.
                if (TextUtils.isEmpty(virtualStreamUrl1) && TextUtils.isEmpty(virtualStreamUrl2)
                        && TextUtils.isEmpty(virtualStreamUrl3)) {
                    lines[0] = "null";
                    lines[1] = null;
                    lines[2] = null;
                } else {
                    lines[0] = virtualStreamUrl1;
                    lines[1] = virtualStreamUrl2;
                    lines[2] = virtualStreamUrl3;
                }
            }
        } else if (getCustomerLiveType() == 1) {
            // Virtual rooms copy all three lines unchecked, so slots may be null or empty.
            lines[0] = virtualStreamUrl1;
            lines[1] = virtualStreamUrl2;
            lines[2] = virtualStreamUrl3;
        } else if (getCustomerLiveType() == 0) {
            // Plain live rooms offer only their single live address.
            lines[0] = getShikuangUrl();
            lines[1] = null;
            lines[2] = null;
        } else {
            if (!TextUtils.isEmpty(virtualStreamUrl1)) {
                lines[0] = virtualStreamUrl1;
            } else if (!TextUtils.isEmpty(virtualStreamUrl2)) {
                lines[0] = virtualStreamUrl2;
            } else {
                lines[0] = virtualStreamUrl3;
            }
            lines[1] = null;
            lines[2] = null;
        }
        return lines;
    }

    public int getIsPredictRoom() {
        return isPredictRoom;
    }

    public int getFlvPosition() {

        // Each line is checked for emptiness before isFlv runs, because isFlv calls startsWith and
        // would throw on null.
        if (!TextUtils.isEmpty(virtualStreamUrl1) && isFlv(virtualStreamUrl1)) {
            return 0;
        } else if (!TextUtils.isEmpty(virtualStreamUrl2) && isFlv(virtualStreamUrl2)) {
            return 1;
        } else if (!TextUtils.isEmpty(virtualStreamUrl3) && isFlv(virtualStreamUrl3)) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Maps an index straight to its line with no fallback; any index outside 0 to 2 returns null.
     */
    public String getFlvUrl(int position) {

        if (position == 0) {
            return virtualStreamUrl1;
        } else if (position == 1) {
            return virtualStreamUrl2;
        } else if (position == 2) {
            return virtualStreamUrl3;
        }
        return null;
    }

    private boolean isFlv(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url.contains(".flv");
        }
        return false;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Values other than -1 and 0 to 2 are kept, and getPlayUrl then uses the url1-first fallback
     * without choosing again.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getShowPlatformName() {
        // Only isVirtual == 1 shows the virtual platform name; 0 and every other value get a fixed
        // built-in name.
        if (isVirtual == 1) {
            return virtualPlatformName;
        }
        return "熊猫主播";
    }

    public String getShowRoomId() {
        // Same rule as the platform name: any other isVirtual value shows the numeric roomId as
        // text.
        if (isVirtual == 1) {
            return virtualRoomId;
        }
        return String.valueOf(roomId);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public int getGameCategories() {
        return gameCategories;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGuidRes() {
        return guidRes;
    }

    public int getGuidicRes() {
        return guidicRes;
    }

    public long getId() {
        return id;
    }

    public String getImChatRoomId() {
        return imChatRoomId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getMaxHeat() {
        return maxHeat;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayUrlFlv() {
        return playUrlFlv;
    }

    public String getPlayUrlM3u8() {
        return playUrlM3u8;
    }

    public String getPlayUrlRtmp() {
        return playUrlRtmp;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public SeriesData getSeriesData() {
        return seriesData;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public long getUrlExpiredTime() {
        return urlExpiredTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVirtualPlatformName() {
        return virtualPlatformName;
    }

    public String getVirtualRoomId() {
        return virtualRoomId;
    }

    public String getVirtualStreamUrl1() {
        return virtualStreamUrl1;
    }

    public String getVirtualStreamUrl2() {
        return virtualStreamUrl2;
    }

    public String getVirtualStreamUrl3() {
        return virtualStreamUrl3;
    }

    public String getVirtualUrl() {
        return virtualUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public void setGameCategories(int gameCategories) {
        this.gameCategories = gameCategories;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuidRes(int guidRes) {
        this.guidRes = guidRes;
    }

    public void setGuidicRes(int guidicRes) {
        this.guidicRes = guidicRes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImChatRoomId(String imChatRoomId) {
        this.imChatRoomId = imChatRoomId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setIsPredictRoom(int isPredictRoom) {
        this.isPredictRoom = isPredictRoom;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMaxHeat(int maxHeat) {
        this.maxHeat = maxHeat;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayUrlFlv(String playUrlFlv) {
        this.playUrlFlv = playUrlFlv;
    }

    public void setPlayUrlM3u8(String playUrlM3u8) {
        this.playUrlM3u8 = playUrlM3u8;
    }

    public void setPlayUrlRtmp(String playUrlRtmp) {
        this.playUrlRtmp = playUrlRtmp;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setSeriesData(SeriesData seriesData) {
        this.seriesData = seriesData;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setUrlExpiredTime(long urlExpiredTime) {
        this.urlExpiredTime = urlExpiredTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVirtualPlatformName(String virtualPlatformName) {
        this.virtualPlatformName = virtualPlatformName;
    }

    public void setVirtualRoomId(String virtualRoomId) {
        this.virtualRoomId = virtualRoomId;
    }

    public void setVirtualStreamUrl1(String virtualStreamUrl1) {
        this.virtualStreamUrl1 = virtualStreamUrl1;
    }

    public void setVirtualStreamUrl2(String virtualStreamUrl2) {
        this.virtualStreamUrl2 = virtualStreamUrl2;
    }

    public void setVirtualStreamUrl3(String virtualStreamUrl3) {
        this.virtualStreamUrl3 = virtualStreamUrl3;
    }

    public void setVirtualUrl(String virtualUrl) {
        this.virtualUrl = virtualUrl;
    }

}
