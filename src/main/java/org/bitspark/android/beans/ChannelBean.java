/*
 * Describes one live channel or on-demand title: its ids, level, seasons, playback flag, search
 * text, display name, logo images, tags and playable sources. The nested beans mirror the nested
 * objects of the channel data, and getSeasonSources is the only method with logic: it picks one
 * season's sources out of the flat sources list. Every nested type is Serializable too, because
 * Java serialization of a ChannelBean would fail with NotSerializableException on any non-null
 * field whose type is not.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道 / 点播节目 (由 fastjson 从频道列表 JSON 填充)
 */
public class ChannelBean implements Serializable {
    /**
     * chid and sid are primitive ints, so they read 0 when the data leaves them out.
     */
    private int chid;
    private int sid;
    //18 = 成人
    private int level;
    private int epgSameAs;
    /**
     * getSeasonSources never consults this value; it looks only at each source's own season.
     */
    private int seasons;
    private boolean hasPlayBack;
    private String search;
    private NameBean name;
    private LogoBean logo;
    /**
     * These lists stay null when the data omits them. getSeasonSources allows for a null sources
     * list, but other callers of getTags or getSources must check for null.
     */
    private List<TagsBean> tags;
    private List<SourcesBean> sources;

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public void setEpgSameAs(int epgSameAs) {
        this.epgSameAs = epgSameAs;
    }

    public int getSeasons() {
        return seasons;
    }

    public void setSeasons(int seasons) {
        this.seasons = seasons;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public void setHasPlayBack(boolean hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public NameBean getName() {
        return name;
    }

    public void setName(NameBean name) {
        this.name = name;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    /**
     * 某一季的源 (season 从 1 开始)
     */
    public List<SourcesBean> getSeasonSources(int season) {
        List<SourcesBean> list = new ArrayList<>();
        if (sources != null) {
            for (SourcesBean source : sources) {
                if (source.getSeason() == season) {
                    list.add(source);
                }
            }
        }
        return list;
    }

    /**
     * Used both for the channel name and for tag names; it holds only init.
     */
    public static class NameBean implements Serializable {
        private String init;

        public String getInit() {
            return init;
        }

        public void setInit(String init) {
            this.init = init;
        }
    }

    /**
     * Reached as getLogo().getImage().getBig(), and either level may be null.
     */
    public static class LogoBean implements Serializable {
        private ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public static class ImageBean implements Serializable {
            private String big;
            private String small;

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }
        }
    }

    /**
     * One tag of a channel; GroupBeanModel reuses this type for its items.
     */
    public static class TagsBean implements Serializable {
        private int id;
        //104 = 回看
        private int type;
        private boolean restrictedAccess;
        private NameBean name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isRestrictedAccess() {
            return restrictedAccess;
        }

        public void setRestrictedAccess(boolean restrictedAccess) {
            this.restrictedAccess = restrictedAccess;
        }

        public NameBean getName() {
            return name;
        }

        public void setName(NameBean name) {
            this.name = name;
        }
    }

    /**
     * One playable source. getSeasonSources groups sources by season, and address and subTitle are
     * plain strings.
     */
    public static class SourcesBean implements Serializable {
        private int id;
        private int season;
        private String subTitle;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
