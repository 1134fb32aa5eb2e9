package app.epg;

/**
 * 服务器地址的种类; AuthClient.getUrl 按序号选地址
 */
public enum UrlType {
    //0 登录地址
    PRIMARY,
    //1 备用登录地址
    BACKUP,
    //2 auth_url
    AUTH,
    //3 ch_url: 直播频道列表
    CHANNELS,
    //4 vod_url: 点播分组的节目页, 加上分组 id
    VOD,
    //5 epg_url: 节目单文件
    EPG,
    //6 update_url: 升级检查
    updateUrlKey,
    //7 message_url
    MESSAGE,
    //8 vod_tag_url: 点播分类
    VOD_TAG,
    //9 vod_search_url: 点播搜索, 调用者加上关键字和 token
    primary,
    //10 vod_tag_url: 单个节目, 调用者加上 id 和 token
    PLAY_URL,
    //11 event_url: 首页横幅
    HOME_URL,
    //12 wsguard_url: 播放权限, 调用者加上频道 id 和 token
    permissionPath,
    //13 注册地址
    REGISTER,
    //服务没有给出背景地址 (空)
    BACKGROUND_URL
}
