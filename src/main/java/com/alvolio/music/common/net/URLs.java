/*
 * Holds the full request URLs for the app's server API as public static strings, each built by
 * joining a base address read from string resources with a fixed path. Class initialization reads
 * the main host, which prefixes every /api2/ path, plus an upload address and an update-check
 * address that are used whole as UPLOAD and CHECK_UPDATE. setHost, setUpload and
 * setCheck_update_url each replace one base and rewrite the fields built from it, so a caller that
 * reads a field at request time sees the current server. The nested P_URLS class builds the parent
 * endpoints from a fourth base, server_p, which no method here changes.
 */
package com.alvolio.music.common.net;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;

/**
 * All members are static and the public fields are not final, so every URL is shared across the
 * process and can be reassigned. Code that copies a field into its own variable keeps the old
 * address after a later setHost, so read the field itself when making a request.
 */
public class URLs {
    /**
     * Base for the parent endpoints in P_URLS. It is read once, at class initialization, from the
     * server_p string resource through getInstance().getResources(). The class has no setter for
     * it, so the P_URLS values stay fixed for the life of the process once they are built.
     */
    private static String host_parent = BaseApplication.getInstance().getResources().getString(R.string.server_p);;
    /**
     * 请求域名
     */
    private static String host= BaseApplication.getInstance().getResources().getString(R.string.server);
    /**
     * Base for image uploads, used as the whole URL rather than as a prefix. UPLOAD is set to it
     * unchanged, and only setUpload replaces the two of them together.
     */
    private static String upload=BaseApplication.getInstance().getResources().getString(R.string.upload);
    /**
     * Update-check address, which is also used whole. Like the other resource reads, it runs
     * during class initialization. If that lookup throws, URLs fails to initialize and any later
     * access to any of its fields throws NoClassDefFoundError.
     */
    private static String check_update_url=BaseApplication.getInstance().getResources().getString(R.string.check_update_url);
    /**
     * Java runs static initializers in textual order, so the private base fields above must stay
     * declared before every field that concatenates them. If they were moved below, they would
     * still be null at this point, and the string concatenation would quietly produce a value
     * starting with the text null, with no exception raised.
     */
    public static String CHECK_UPDATE= check_update_url;
    /**
     * Each host-based endpoint is built as host followed by a path that begins with a slash. With
     * a host value H this yields H/api2/mobileSendMessage. If the host resource already ended in a
     * slash, the result would contain a double slash, because nothing trims it. Every field
     * declared with host here must be repeated in setHost, or it keeps the startup host after a
     * switch.
     */
    public static String GET_YZM= host+"/api2/mobileSendMessage";//获取验证码
    public static String CHECK_YZM= host+"/api2/checkMessageCode";//校验验证码
    public static String REGIST= host+"/api2/mobileStudentRegister";//注册
    public static String LOGIN= host+"/api2/mobileLogin";//登录
    public static String RESET= host+"/api2/mobileResetPasswd";//重置密码
    public static String LOGOUT= host+"/api2/mobileLogout";
    public static String UNSUBSCRIBE= host+"/api2/deleteAccount";
    public static String RESET_PASSWORD= host+"/api2/resetPassword";
    public static String FEEDBACK= host+"/api2/addIdea";
    public static String SCHOOL_RECOMMEND= host+"/api2/getTopSchool";//获取推荐学校
    public static String SCHOOL_SEARCH= host+"/api2/searchSchool";//搜索学校
    public static String SAVESTUDENTINFO= host+"/api2/saveStudentInfo";//提交信息
    /**
     * Unlike its neighbours, UPLOAD is not prefixed with host, so setHost leaves it alone. It
     * changes only through setUpload.
     */
    public static String UPLOAD= upload;//图片上传
    public static String QUESTIONPRACTICE= host+"/api2/questionPractice";//相似题练习
    public static String UPLOADPRACTICERESULT= host+"/api2/uploadPracticeResult";//提交相似题结果
    public static String QUESTIONCOLLECTION= host+"/api2/questionCollection";//收藏题目
    public static String DELQUESTIONCOLLECTION= host+"/api2/delQuestionCollection";//删除收藏
    public static String GETREVIEWLIST= host+"/api2/getReviewList";//学生点评教师列表
    public static String GETTESTRESULT= host+"/api2/getTestResult";//考试结果
    public static String GETPRACTICERESULT= host+"/api2/getPracticeResult";//相似题练习结果
    /**
     * getErrorQuestionTestResult and errorQuestionTestResult further down point at different
     * paths, even though their names differ only by the get prefix. Match a field to its endpoint
     * by the path text, not by the field name.
     */
    public static String getErrorQuestionTestResult= host+"/api2/getErrorQuestionTestResult";//考试结果
    public static String GETTESTRESULTINFO= host+"/api2/getTestResultInfo";//考试结果信息
    public static String GETQUESTIONCOLLECTION= host+"/api2/getQuestionCollection";//获取收藏题目
    public static String GETERRORQUESTION= host+"/api2/getErrorQuestion";//获取错题
    public static String UPLOADTESTRESULT= host+"/api2/uploadTestResult";//提交答题结果
    public static String PRACTICEERRORQUESTIONANALYZE= host+"/api2/practiceErrorQuestionAnalyze";//相似题错题分析
    public static String HOMEWORKTESTRESULT= host+"/api2/homeworkTestResult";//作业考试结果
    public static String WEEKHOMEWORKTESTRESULT= host+"/api2/homeworkWeekTestResult";//每周作业考试结果
    /**
     * This field holds the same path as selfErrorTestResult near the end. The two fields are
     * assigned independently, so an edit to this path has to be made for both, in the declarations
     * and again in setHost.
     */
    public static String errorQuestionTestResult= host+"/api2/errorQuestionTestResult";
    public static String TESTERRORQUESTIONANALYZE= host+"/api2/testErrorQuestionAnalyze";//考试错题分析
    public static String DELERRORQUESTION= host+"/api2/delErrorQuestion";//删除错题
    public static String GETSPECIALQUESTION= host+"/api2/getSpecialQuestion";//获取专题练习
    public static String SINGLETESTRESULT= host+"/api2/singleTestResult";//获取专题考试/专题练习结果
    /**
     * Paths are sent exactly as written, underscores included, so vip_package, buy_vip and
     * buy_package keep their snake_case. The field names are only local labels and can be renamed
     * without changing the URL.
     */
    public static String VIPPACKAGE= host+"/api2/vip_package";
    public static String BUY_VIP= host+"/api2/buy_vip";
    public static String ALIPAYVERIFICATION= host+"/api2/alipay_mobile_notify_url";
    public static String BUYPACKAGE= host+"/api2/buy_package";
    public static String GETCFG= host+"/api2/getCfg";
    public static String GETMYTASK= host+"/api2/getMyTask";//获取作业
    public static String GETMYWEEKTASK= host+"/api2/getMyTaskByWeek";
    public static String HOMEWORKERRORQUESTIONANALYZE= host+"/api2/homeworkErrorQuestionAnalyze";//作业错题分析
    public static String GETHOMEWORKRESULTINFO= host+"/api2/getHomeworkResultInfo";
    /**
     * GETWEEKHOMEWORKRESULTINFO resolves to the same path as HOMEWORKERRORQUESTIONANALYZE,
     * homeworkErrorQuestionAnalyze. Both fields are assigned separately, so changing one leaves
     * the other as it is.
     */
    public static String GETWEEKHOMEWORKRESULTINFO= host+"/api2/homeworkErrorQuestionAnalyze";
    public static String GETHOMEPAGEDATA= host+"/api2/getHomePageData";//获取首页信息
    public static String GET_BIND_STUDENT_INFO= host+"/api2/get_bind_student_info";//获取绑定学生信息
    public static String GETPKGAMELIST= host+"/api2/getPkGameList";//获取课间玩游戏
    public static String PLAYGAME = host + "/api2/playGame";//获取课间玩游戏题目
    public static String UPLOADGAMERESULT= host+"/api2/uploadGameResult";//提交游戏结果
    public static String ROOMPK= host+"/api2/roomPk";//创建班级圈
    public static String INVITEPK= host+"/api2/invitePk";//邀请好友约战
    public static String QUESTIONRANK= host+"/api2/questionRanking";//排行榜数据
    public static String JIEXI_QUESTIONRANK= host+"/api2/roomPkQuestion";//解析排行榜数据
    /**
     * The friend paths in this group spell the word Firend (getFirendList, searchFirend,
     * addFirendApply and others). That spelling is part of the URL that is sent, so it must be
     * kept for the request to reach the same path. setFriendMarkname further down uses the
     * spelling Friend instead.
     */
    public static String GET_FRIEND_LIST= host+"/api2/getFirendList";//获取好友列表
    public static String GET_ADD_FRIEND_LIST= host+"/api2/searchFirend";//搜索好友
    public static String SEND_ADD_FRIEND_MESSAGE= host+"/api2/addFirendApply";//发送好友申请
    public static String FRIEDN_APPLY= host+"/api2/processFirendApply";//好友处理申请
    public static String SENDMESSAGE= host+"/api2/sendMessage";//消息发送
    public static String REMOVE_FRIEND= host+"/api2/removeFirend";//移除好友
    public static String SET_FRIEND_ATTR= host+"/api2/setFirendAttr";//设置好友属性
    public static String GET_SHOP_LIST= host+"/api2/findShop";//商家列表
    public static String GET_SHOP_DETAIL= host+"/api2/getShop";//获取商家详情
    public static String GET_SHOP_COURSE_LIST= host+"/api2/getShopSubject";//商家科目列表
    public static String GET_SHOP_COURSE_DETAIL= host+"/api2/getSubject";//商家科目详情
    public static String GET_SHOP_COURSE_APPLY= host+"/api2/addApply";//商家科目报名申请
    public static String SETFRIENDMARKNAME= host+"/api2/setFriendMarkname";//设置好友备注名
    public static String GET_GUESS_OPTION= host+"/api2/getWordLevelQuestion";
    public static String GET_ANSWER_PARSE= host+"/api2/uploadWordGameResult";
    public static String PLAY_WORD_GAME= host+"/api2/playWordGame";
    public static String GET_PANIO_MUSIC= host+"/api2/getGameMusicList";
    /**
     * This path is getDiscusstionList, spelled that way, while the neighbouring discussion paths
     * use Discussion. The URL text is sent as written, so the spelling matters.
     */
    public static String GETDISCUSSTION= host+"/api2/getDiscusstionList";
    public static String SENDMSGTODISCUSSION= host+"/api2/sendMsgToDiscussion";
    public static String SETDISCUSSION= host+"/api2/setDiscussion";
    /**
     * GET_PANIO_MUSIC_RESULT and UPLOADGAMERESULT hold the same path, uploadGameResult, so results
     * sent through either field go to one endpoint.
     */
    public static String GET_PANIO_MUSIC_RESULT= host + "/api2/uploadGameResult";
    public static String GET_PANIO_BILL_RESULT= host + "/api2/getMusicGameRanking";//豆乐幻想排行榜
    public static String GETDISCUSSIONDETAIL = host + "/api2/getDiscussionDetail";//群消息详情
    public static String SETDISCUSSIONUSER = host + "/api2/setDiscussionUser";//修改群消息名称
    public static String EXITDISCUSSION = host + "/api2/exitDiscussion";//退出群聊
    public static String ADDDISCUSSIONUSER = host + "/api2/addDiscussionUser";//添加群聊成员
    public static String GETPACKAGEPAPER = host + "/api2/getPackagePaper";//类型考试
    public static String GETPACKAGEPAPERDETAIL = host + "/api2/startSystemPaper";//获取试卷试题
    public static String ADDPAPER = host + "/api2/addPaper";//按题型组卷
    public static String GETEXAMBILL = host + "/api2/getExamBill";//模考排行
    public static String GETEXAMBILLDETAIL = host + "/api2/getExamBillDetail";//单张试卷排行详情
    public static String GETREVIEWQUESTION = host + "/api2/getReviewQuestion";//整卷评阅——获取题目
    public static String UPLOADREVIEWRESULT = host + "/api2/uploadReviewResultNew";//整卷评阅——提交结果
    public static String GETREVIEWRESULT = host + "/api2/getReviewResult";//查询提交结果
    public static String uploadErrorQuestionResult = host + "/api2/uploadErrorQuestionResult";//错题重做
    public static String REVIEWERRORQUESTIONANALYZE = host + "/api2/reviewErrorQuestionAnalyze";//整卷错题分析
    /**
     * ZIPPADAGR is the field for the getExpressionPackage path. The field name gives no hint of
     * the path, so search by the path text when tracing a request.
     */
    public static String ZIPPADAGR= host+"/api2/getExpressionPackage";//获取表情包
    public static String Collect_Expression= host+"/api2/addBatchUserExpress";//收藏表情
    public static String Get_Collect_Expression= host+"/api2/getUserExpress";//获取收藏表情
    public static String Delete_Collect_Expression= host+"/api2/delUserExpress";//删除收藏表情
    public static String compatibleStudentAccount= host+"/api2/compatibleStudentAccount";
    public static String compatibleBindSystemNo= host+"/api2/compatibleBindSystemNo";
    public static String createArchives = host + "/api2/createArchives";//创建成长记录
    /**
     * The casing and the New1 suffix are sent exactly as written. The same holds for
     * GETARCHIVESLABEL further down, whose path GetArchivesEvaluationQuatoNew1 starts with a
     * capital G, unlike every other path in this class.
     */
    public static String getStudentArchivesScore = host + "/api2/getStudentArchivesScoreNew1";//获取成长记录分数
    public static String getStudentArchives = host + "/api2/getStudentArchives";
    /**
     * getStudentArchives2 and getArchivesFilterTag point at the mobileStudentGrowthArchivers
     * paths, so these field names do not mirror their path names.
     */
    public static String getStudentArchives2 = host + "/api2/mobileStudentGrowthArchiversInfo";
    public static String getArchivesFilterTag = host + "/api2/mobileStudentGrowthArchiversDetail";
    public static String getAdList = host + "/api2/getTeacherAd";//获取广告列表
    public static String getSudentSystemMsg = host + "/api2/getSudentSystemMsg";
    public static String readSystemMsg = host + "/api2/readSystemMsg";
    public static String getThroughGameList = host + "/api2/getThroughGameList";//获取闯关游戏列表
    public static String getThroughLevelList = host + "/api2/getThroughLevelList";//获取闯关每章的关卡列表
    public static String getThroughLevelInfo = host + "/api2/getThroughLevelInfo";//获取闯关关卡详情
    public static String uploadThroughResult = host + "/api2/uploadThroughResult";//提交闯关结果
    public static String uploadSing = host + "/api2/uploadSing";//提交唱歌录音，评分
    public static String startSing = host + "/api2/startSing"; // 开始唱一首歌
    public static String getSingRecord = host + "/api2/getSingRecord";//获取唱歌录音列表
    public static String addSingRecordComment = host + "/api2/addSingRecordComment";//提交评论
    public static String addSingRecordCommentReply = host + "/api2/addSingRecordCommentReply";//评论回复
    public static String getSingRecordCommentDetail = host + "/api2/getSingRecordCommentDetail";//获取评论回复列表
    public static String addSingRecordSupport = host + "/api2/addSingRecordSupport";//评论-点赞
    public static String getPuzzleGameList = host + "/api2/getPuzzleList";//获取拼图列表
    /**
     * getPuzzleGameBill (rankingList), uploadPuzzleResult (completeGame) and unlockPkGame (unlock)
     * point at short, generic paths that do not mention a puzzle or a particular game. The field
     * name is the only local label for these endpoints.
     */
    public static String getPuzzleGameBill = host + "/api2/rankingList";//获取拼图排行榜
    public static String uploadPuzzleResult = host + "/api2/completeGame";//拼图游戏完成结果
    public static String guessWordBill = host + "/api2/wordRankingList"; //猜词排行榜
    public static String getGoldPowerConf = host + "/api2/getGoldPowerConf"; //获取体力和补充配置
    public static String unlockThroughLevel = host + "/api2/unlockThroughLevel";//解锁奇幻之旅的关卡
    public static String exchange = host + "/api2/exchange"; //豆乐兑换
    public static String getPuzzleNotice = host + "/api2/gameNotice";//游戏规则
    public static String unlockPkGame = host + "/api2/unlock";//解锁游戏
    public static String getGameReward = host + "/api2/getWaittingRewardGold"; //拼图闯关烟花领取奖励
    public static String getPanioMasterList = host + "/api2/getPianoList"; //获取大师挑战列表
    public static String unlockPanioMaster = host + "/api2/unlockPiano"; //解锁大师挑战关卡
    public static String uploadPianoResult = host + "/api2/uploadPianoResult"; //提交到大师挑战结果
    public static String getStudentData = host + "/api2/studentData"; //获取学生地图
    public static String getPianoRanking = host + "/api2/getPianoRanking"; //获取大师挑战中是否有用户与你的星力一致
    public static String getNewStudentArchives = host + "/api2/getNewStudentArchives";
    public static String archivesAddSupport = host + "/api2/archivesAddSupport";
    public static String archivesAddComment = host + "/api2/archivesAddComment";
    public static String archivesDelComment = host + "/api2/archivesDelComment";
    public static String getArchivesDetail = host + "/api2/getArchives";
    public static String archivesDelete = host + "/api2/archivesDelete";
    public static String uploadQuestionAnswer = host + "/api2/uploadQuestionAnswer"; //闯关过程中，答题时使用
    public static String inviteFriendJoinRoom = host + "/api2/inviteFriendJoinRoom"; //邀请好友加入房间
    public static String inviteeEnterRoom = host + "/api2/inviteeEnterRoom"; //受邀人进入房间
    public static String createPkRoom = host + "/api2/createPkRoom"; //创建陪小睿游戏房间
    /**
     * getPkMasterQuestions maps to startPkGame, and uploadPKMasterAnw maps to
     * uploadPkQuestionAnswer. The field names exist only in this class; the paths are what the
     * server receives.
     */
    public static String getPkMasterQuestions = host + "/api2/startPkGame"; //陪小睿游戏开始，获取题目
    public static String uploadPKMasterAnw = host + "/api2/uploadPkQuestionAnswer"; //上传答案
    public static String quitPkGame = host + "/api2/quitPkGame"; //退出陪小睿游戏
    public static String matchPkGame = host + "/api2/startMatchPkGame"; //陪小睿匹配环节
    public static String startGameWithRobot = host + "/api2/matchPkGameRobot"; //陪小睿和机器人开始游戏
    public static String balancePkGameResult = host + "/api2/balancePkGameResult"; //陪小睿游戏，机器人结算结果
    public static String submitYlgGameLevel = host + "/api2/submitYlgGameLevel"; //提交眼力港游戏关卡过关信息
    public static String eyeColorPowerBill = host + "/api2/ylgRankingList"; //视色力排行榜
    public static String SIGNDAY= host+"/api2/daySign";//每日签到
    public static String FULLSIGNREWARD= host+"/api2/getDaySignAdditionalRewardGold";//全勤签到
    public static String DAYTASK= host+"/api2/getDayTask";//获取每日任务
    public static String DAYTASKREWARD= host+"/api2/getDayTaskAdditionalRewardGold";//每日任务奖励
    public static String GETCLEARERRORCONG= host+"/api2/getDayClearConf";//获取错题清零随机数配置
    public static String GETCLEARERRORLIST= host+"/api2/getErrorQuestionByRand";//获取随机抽取的错题
    public static String GETARCHIVESLABEL= host+"/api2/GetArchivesEvaluationQuatoNew1";//获取成长记录评价标签
    public static String GETACTIVITYDETAIL= host+"/api2/getActivityDetail";//获取活动细节
    public static String OPERATINGBOOK= host+"/api2/collectTextbook";//收藏、取消收藏课本
    public static String GETBOOKLIST= host+"/api2/getTextbooks";//获取课本列表
    public static String uploadAppreciationResult= host+"/api2/uploadAppreciationResult";//提交赏析结果
    public static String getAppreciationList=host+"/api2/getAppreciationList";//获取赏析列表（班级圈、发现，共用条接口）
    public static String getTextbookDetail=host+"/api2/getTextbookDetail";//获取课本详情信息
    public static String GETHOMEBOOKLIST=host+"/api2/getHomeTextbooks";//首页课本信息
    public static String GETHOMEBOOKDETAILLIST=host+"/api2/getTextbookContent";//课本内容章节
    public static String getMaterialContent=host+"/api2/getMaterialContent";// 获取赏析和配乐资料
    public static String GETTEXTBOOKQUESTION=host+"/api2/getTextbookQuestion";//课本习题
    public static String CHECKVOICE=host+"/api2/checkAudio";//检测音频正确性
    public static String shareStatistics=host+"/api2/shareStatistics";//统计分享
    public static String getSplashAd=host+"/api2/getLandingAd";//获取广告位图片

    /**
     * This block follows the same host-plus-path pattern. setHost rebuilds these fields in the
     * same order, which makes the two lists easy to compare when an endpoint is added.
     */
    public static String GETREVIEWAVG=host+"/api2/getReviewInfo";//获取评阅平均分
    public static String getResource=host+"/api2/getResource";//获取课本播放文件
    public static String getGameHonorList=host+"/api2/getGameHonorList";//获取徽章
    public static String getActivityList=host+"/api2/getActivityList";//获取活动列表
    public static String getActivityAttendanceInfo=host+"/api2/getActivityAttendanceInfo";//获取活动签到信息
    public static String uploadTextbookStudyRecord=host+"/api2/uploadTextbookStudyRecord";//提交课本学习记录
    public static String getGrowthRanking=host+"/api2/getGrowthRanking";//成长排行
    public static String getGrowthDetail=host+"/api2/getGrowthDetail";//获取成长详情
    public static String getGrowthMonthDetail=host+"/api2/getGrowthMonthDetail";//获取成长月详情

    public static String errorQuestionTestAnalyze=host+"/api2/errorQuestionTestAnalyze";//错题评阅

    //统计
    public static String getQaData=host+"/api2/getUserServices";

    /**
     * The shortened creat spelling appears only in the field name; the path itself is
     * createSelfExamPaper.
     */
    public static String creatSelfExam = host + "/api2/createSelfExamPaper";//生成自选试卷
    /**
     * This field is built from the same host and path as errorQuestionTestResult, so the two hold
     * equal strings unless one of them is edited on its own.
     */
    public static String selfErrorTestResult = host + "/api2/errorQuestionTestResult";//自选试卷完成结果

    /**
     * getKingSong maps to getSingList, getSongBill to getSingInfo, and getKingerSongs to
     * getSingRecordList. getSingRecordList is a different path from getSingRecord, declared
     * earlier.
     */
    public static String getKingSong = host + "/api2/getSingList";
    public static String getHotSong = host + "/api2/getHotSingRecordList";//热门金嗓子
    public static String getSongBill = host + "/api2/getSingInfo";//歌曲排行
    public static String getKingerSongs = host + "/api2/getSingRecordList";//歌唱家们

    /**
     * Switches the main server. It stores the new base in host and rebuilds every field that
     * concatenates host, each with the same path it received at class initialization. UPLOAD,
     * CHECK_UPDATE and the P_URLS fields are not touched. The parameter shadows the field, so only
     * the first line writes URLs.host; every later line reads the parameter, which holds the same
     * value. A null argument is not rejected and would make each URL begin with the text null.
     */
    public static void setHost(String host) {
        // The field is written first so that URLs.host agrees with the rebuilt fields. Without
        // this line, any later reader of host, including the next setHost call's neighbours, would
        // still see the old base.
        URLs.host = host;
        // The assignments are plain writes made one after another, so until the method returns,
        // some fields already use the new host while the rest still use the old one. For example,
        // after setHost with a value N, LOGIN reads N/api2/mobileLogin.
        URLs.GET_YZM = host+"/api2/mobileSendMessage";//获取验证码
        CHECK_YZM=  host+"/api2/checkMessageCode";//校验验证码
        REGIST=host+"/api2/mobileStudentRegister";//注册
        LOGIN=host+"/api2/mobileLogin";//登录
        RESET=host+"/api2/mobileResetPasswd";//重置密码
        LOGOUT=host+"/api2/mobileLogout";
        UNSUBSCRIBE=host+"/api2/deleteAccount";
        RESET_PASSWORD=host+"/api2/resetPassword";
        FEEDBACK=host+"/api2/addIdea";
        SCHOOL_RECOMMEND=host+"/api2/getTopSchool";//获取推荐学校
        SCHOOL_SEARCH=host+"/api2/searchSchool";//搜索学校
        SAVESTUDENTINFO=host+"/api2/saveStudentInfo";//提交信息
        QUESTIONPRACTICE= host+"/api2/questionPractice";//相似题练习
        UPLOADPRACTICERESULT= host+"/api2/uploadPracticeResult";//提交相似题结果
        QUESTIONCOLLECTION= host+"/api2/questionCollection";//收藏题目
        DELQUESTIONCOLLECTION= host+"/api2/delQuestionCollection";//删除收藏
        GETREVIEWLIST= host+"/api2/getReviewList";//学生点评教师列表
        GETTESTRESULT= host+"/api2/getTestResult";//考试结果
        GETPRACTICERESULT= host+"/api2/getPracticeResult";//相似题练习结果
        getErrorQuestionTestResult= host+"/api2/getErrorQuestionTestResult";//考试结果
        GETTESTRESULTINFO= host+"/api2/getTestResultInfo";//考试结果信息
        GETQUESTIONCOLLECTION= host+"/api2/getQuestionCollection";//获取收藏题目
        GETERRORQUESTION= host+"/api2/getErrorQuestion";//获取错题
        UPLOADTESTRESULT= host+"/api2/uploadTestResult";//提交答题结果
        PRACTICEERRORQUESTIONANALYZE= host+"/api2/practiceErrorQuestionAnalyze";//相似题错题分析
        HOMEWORKTESTRESULT= host+"/api2/homeworkTestResult";//作业考试结果
        WEEKHOMEWORKTESTRESULT= host+"/api2/homeworkWeekTestResult";//每周作业考试结果
        errorQuestionTestResult= host+"/api2/errorQuestionTestResult";
        TESTERRORQUESTIONANALYZE= host+"/api2/testErrorQuestionAnalyze";//考试错题分析
        DELERRORQUESTION= host+"/api2/delErrorQuestion";//删除错题
        GETSPECIALQUESTION= host+"/api2/getSpecialQuestion";//获取专题练习
        SINGLETESTRESULT= host+"/api2/singleTestResult";//获取专题考试/专题练习结果
        VIPPACKAGE= host+"/api2/vip_package";
        BUY_VIP= host+"/api2/buy_vip";
        ALIPAYVERIFICATION= host+"/api2/alipay_mobile_notify_url";
        BUYPACKAGE= host+"/api2/buy_package";
        GETCFG= host+"/api2/getCfg";
        GETMYTASK= host+"/api2/getMyTask";//获取作业
        GETMYWEEKTASK= host+"/api2/getMyTaskByWeek";
        HOMEWORKERRORQUESTIONANALYZE= host+"/api2/homeworkErrorQuestionAnalyze";//作业错题分析
        GETHOMEWORKRESULTINFO= host+"/api2/getHomeworkResultInfo";

        // This field is rebuilt with the homeworkErrorQuestionAnalyze path, matching its
        // declaration, so it stays equal to HOMEWORKERRORQUESTIONANALYZE after a switch.
        GETWEEKHOMEWORKRESULTINFO= host+"/api2/homeworkErrorQuestionAnalyze";
        GETHOMEPAGEDATA = host + "/api2/getHomePageData";//获取首页信息
        GET_BIND_STUDENT_INFO= host+"/api2/get_bind_student_info";//获取绑定学生信息

        GETPKGAMELIST= host+"/api2/getPkGameList";//获取课间玩游戏
        PLAYGAME = host + "/api2/playGame";//获取课间玩游戏题目
        UPLOADGAMERESULT= host+"/api2/uploadGameResult";//提交游戏结果
        ROOMPK= host+"/api2/roomPk";//创建班级圈
        INVITEPK= host+"/api2/invitePk";//邀请好友约战
        QUESTIONRANK= host+"/api2/questionRanking";//排行榜数据
        JIEXI_QUESTIONRANK= host+"/api2/roomPkQuestion";//解析排行榜数据
        GET_FRIEND_LIST= host+"/api2/getFirendList";//获取好友列表
        GET_ADD_FRIEND_LIST= host+"/api2/searchFirend";//搜索好友
        SEND_ADD_FRIEND_MESSAGE= host+"/api2/addFirendApply";//发送好友申请
        FRIEDN_APPLY= host+"/api2/processFirendApply";//好友处理申请
        SENDMESSAGE= host+"/api2/sendMessage";//消息发送
        REMOVE_FRIEND= host+"/api2/removeFirend";//移除好友
        SET_FRIEND_ATTR= host+"/api2/setFirendAttr";//设置好友属性
        GET_SHOP_LIST= host+"/api2/findShop";//商家列表
        GET_SHOP_DETAIL= host+"/api2/getShop";//获取商家详情
        GET_SHOP_COURSE_LIST= host+"/api2/getShopSubject";//商家科目列表
        GET_SHOP_COURSE_DETAIL= host+"/api2/getSubject";//商家科目详情
        GET_SHOP_COURSE_APPLY= host+"/api2/addApply";//商家科目报名申请
        SETFRIENDMARKNAME= host+"/api2/setFriendMarkname";//设置好友备注名
        GET_GUESS_OPTION= host+"/api2/getWordLevelQuestion";
        GET_ANSWER_PARSE= host+"/api2/uploadWordGameResult";
        PLAY_WORD_GAME= host+"/api2/playWordGame";
        GET_PANIO_MUSIC= host+"/api2/getGameMusicList";
        GETDISCUSSTION= host+"/api2/getDiscusstionList";
        SENDMSGTODISCUSSION= host+"/api2/sendMsgToDiscussion";
        SETDISCUSSION= host+"/api2/setDiscussion";
        // This field is rebuilt with the uploadGameResult path, so after a switch it still equals
        // UPLOADGAMERESULT.
        GET_PANIO_MUSIC_RESULT= host + "/api2/uploadGameResult";
        GET_PANIO_BILL_RESULT= host + "/api2/getMusicGameRanking";//豆乐幻想排行榜
        GETDISCUSSIONDETAIL = host + "/api2/getDiscussionDetail";//群消息详情
        SETDISCUSSIONUSER = host + "/api2/setDiscussionUser";//修改群消息名称
        EXITDISCUSSION = host + "/api2/exitDiscussion";//退出群聊
        ADDDISCUSSIONUSER = host + "/api2/addDiscussionUser";//添加群聊成员
        GETPACKAGEPAPER = host + "/api2/getPackagePaper";//类型考试
        GETPACKAGEPAPERDETAIL = host + "/api2/startSystemPaper";//获取试卷试题
        ADDPAPER = host + "/api2/addPaper";//按题型组卷
        GETEXAMBILL = host + "/api2/getExamBill";//模考排行
        GETEXAMBILLDETAIL = host + "/api2/getExamBillDetail";//单张试卷排行详情
        GETREVIEWQUESTION = host + "/api2/getReviewQuestion";//整卷评阅——获取题目
        UPLOADREVIEWRESULT = host + "/api2/uploadReviewResultNew";//整卷评阅——提交结果
        GETREVIEWRESULT = host + "/api2/getReviewResult";//查询提交结果
        uploadErrorQuestionResult = host + "/api2/uploadErrorQuestionResult";//错题重做
        REVIEWERRORQUESTIONANALYZE = host + "/api2/reviewErrorQuestionAnalyze";//整卷错题分析
        ZIPPADAGR= host+"/api2/getExpressionPackage";//获取表情包
        Collect_Expression= host+"/api2/addBatchUserExpress";//收藏表情
        Get_Collect_Expression= host+"/api2/getUserExpress";//获取收藏表情
        Delete_Collect_Expression= host+"/api2/delUserExpress";//删除收藏表情
        compatibleStudentAccount= host+"/api2/compatibleStudentAccount";
        compatibleBindSystemNo= host+"/api2/compatibleBindSystemNo";
        createArchives = host + "/api2/createArchives";//创建成长记录
        getStudentArchivesScore = host + "/api2/getStudentArchivesScoreNew1";//获取成长记录分数
        getStudentArchives = host + "/api2/getStudentArchives";
        getStudentArchives2 = host + "/api2/mobileStudentGrowthArchiversInfo";
        getArchivesFilterTag = host + "/api2/mobileStudentGrowthArchiversDetail";
        getAdList = host + "/api2/getTeacherAd";//获取广告列表
        getSudentSystemMsg = host + "/api2/getSudentSystemMsg";
        readSystemMsg = host + "/api2/readSystemMsg";
        getThroughGameList = host + "/api2/getThroughGameList";//获取闯关游戏列表
        getThroughLevelList = host + "/api2/getThroughLevelList";//获取闯关每章的关卡列表
        getThroughLevelInfo = host + "/api2/getThroughLevelInfo";//获取闯关关卡详情
        uploadThroughResult = host + "/api2/uploadThroughResult";//提交闯关结果
        uploadSing = host + "/api2/uploadSing";//提交唱歌录音，评分
        startSing = host + "/api2/startSing"; // 开始唱一首歌
        getSingRecord = host + "/api2/getSingRecord";//获取唱歌录音列表
        addSingRecordComment = host + "/api2/addSingRecordComment";//提交评论
        addSingRecordCommentReply = host + "/api2/addSingRecordCommentReply";//评论回复
        getSingRecordCommentDetail = host + "/api2/getSingRecordCommentDetail";//获取评论回复列表
        addSingRecordSupport = host + "/api2/addSingRecordSupport";//评论-点赞
        getPuzzleGameList = host + "/api2/getPuzzleList";//获取拼图列表
        getPuzzleGameBill = host + "/api2/rankingList";//获取拼图排行榜
        uploadPuzzleResult = host + "/api2/completeGame";//拼图游戏完成结果
        guessWordBill = host + "/api2/wordRankingList"; //猜词排行榜
        getGoldPowerConf = host + "/api2/getGoldPowerConf"; //获取体力和补充配置
        unlockThroughLevel = host + "/api2/unlockThroughLevel";//解锁奇幻之旅的关卡
        exchange = host + "/api2/exchange"; //豆乐兑换
        getPuzzleNotice = host + "/api2/gameNotice";//游戏规则
        unlockPkGame = host + "/api2/unlock";//解锁游戏
        getGameReward = host + "/api2/getWaittingRewardGold"; //拼图闯关烟花领取奖励
        getPanioMasterList = host + "/api2/getPianoList"; //获取大师挑战列表
        unlockPanioMaster = host + "/api2/unlockPiano"; //解锁大师挑战关卡
        uploadPianoResult = host + "/api2/uploadPianoResult"; //提交到大师挑战结果
        getStudentData = host + "/api2/studentData"; //获取学生地图
        getPianoRanking = host + "/api2/getPianoRanking"; //获取大师挑战中是否有用户与你的星力一致
        getNewStudentArchives = host + "/api2/getNewStudentArchives";
        archivesAddSupport = host + "/api2/archivesAddSupport";
        archivesAddComment = host + "/api2/archivesAddComment";
        archivesDelComment = host + "/api2/archivesDelComment";
        getArchivesDetail = host + "/api2/getArchives";
        archivesDelete = host + "/api2/archivesDelete";
        uploadQuestionAnswer = host + "/api2/uploadQuestionAnswer"; //闯关过程中，答题时使用
        inviteFriendJoinRoom = host + "/api2/inviteFriendJoinRoom"; //邀请好友加入房间
        inviteeEnterRoom = host + "/api2/inviteeEnterRoom"; //受邀人进入房间
        createPkRoom = host + "/api2/createPkRoom"; //创建陪小睿游戏房间
        getPkMasterQuestions = host + "/api2/startPkGame"; //陪小睿游戏开始，获取题目
        uploadPKMasterAnw = host + "/api2/uploadPkQuestionAnswer"; //上传答案
        quitPkGame = host + "/api2/quitPkGame"; //退出陪小睿游戏
        matchPkGame = host + "/api2/startMatchPkGame"; //陪小睿匹配环节
        startGameWithRobot = host + "/api2/matchPkGameRobot"; //陪小睿和机器人开始游戏
        balancePkGameResult = host + "/api2/balancePkGameResult"; //陪小睿游戏，机器人结算结果
        submitYlgGameLevel = host + "/api2/submitYlgGameLevel"; //提交眼力港游戏关卡过关信息
        eyeColorPowerBill = host + "/api2/ylgRankingList"; //视色力排行榜
        SIGNDAY= host+"/api2/daySign";//每日签到
        FULLSIGNREWARD= host+"/api2/getDaySignAdditionalRewardGold";//全勤签到
        DAYTASK= host+"/api2/getDayTask";//获取每日任务
        DAYTASKREWARD= host+"/api2/getDayTaskAdditionalRewardGold";//每日任务奖励
        GETCLEARERRORCONG= host+"/api2/getDayClearConf";//获取错题清零随机数配置
        GETCLEARERRORLIST= host+"/api2/getErrorQuestionByRand";//获取随机抽取的错题
        GETARCHIVESLABEL= host+"/api2/GetArchivesEvaluationQuatoNew1";//获取成长记录评价标签
        GETACTIVITYDETAIL= host+"/api2/getActivityDetail";//获取活动细节
        OPERATINGBOOK= host+"/api2/collectTextbook";//收藏、取消收藏课本
        GETBOOKLIST= host+"/api2/getTextbooks";//获取课本列表
        uploadAppreciationResult= host+"/api2/uploadAppreciationResult";//提交赏析结果
        getAppreciationList=host+"/api2/getAppreciationList";//获取赏析列表（班级圈、发现，共用条接口）
        getTextbookDetail=host+"/api2/getTextbookDetail";//获取课本详情信息
        GETHOMEBOOKLIST=host+"/api2/getHomeTextbooks";//首页课本信息
        GETHOMEBOOKDETAILLIST=host+"/api2/getTextbookContent";//课本内容章节
        getMaterialContent=host+"/api2/getMaterialContent";// 获取赏析和配乐资料
        GETTEXTBOOKQUESTION=host+"/api2/getTextbookQuestion";//课本习题
        CHECKVOICE=host+"/api2/checkAudio";//检测音频正确性
        shareStatistics=host+"/api2/shareStatistics";//统计分享
        getSplashAd=host+"/api2/getLandingAd";//获取广告位图片

        GETREVIEWAVG=host+"/api2/getReviewInfo";//获取评阅平均分
        getResource=host+"/api2/getResource";//获取课本播放文件
        getGameHonorList=host+"/api2/getGameHonorList";//获取徽章
        getActivityList=host+"/api2/getActivityList";//获取活动列表
        getActivityAttendanceInfo=host+"/api2/getActivityAttendanceInfo";//获取活动签到信息
        uploadTextbookStudyRecord=host+"/api2/uploadTextbookStudyRecord";//提交课本学习记录
        getGrowthRanking=host+"/api2/getGrowthRanking";//成长排行
        getGrowthDetail=host+"/api2/getGrowthDetail";//获取成长详情
        getGrowthMonthDetail=host+"/api2/getGrowthMonthDetail";//获取成长月详情

        // errorQuestionTestAnalyze and getQaData are rebuilt here side by side, even though their
        // declarations sit apart. The order of lines in this method need not match the
        // declarations, but every host-based field must appear in it once.
        errorQuestionTestAnalyze=host+"/api2/errorQuestionTestAnalyze";//错题评阅
        getQaData=host+"/api2/getUserServices";

        creatSelfExam = host + "/api2/createSelfExamPaper";//生成自选试卷
        // This field is rebuilt with the errorQuestionTestResult path, matching
        // errorQuestionTestResult above.
        selfErrorTestResult = host + "/api2/errorQuestionTestResult";//自选试卷完成结果

        getKingSong = host + "/api2/getSingList";
        getHotSong = host + "/api2/getHotSingRecordList";//热门金嗓子
        getSongBill = host + "/api2/getSingInfo";//歌曲排行
        // This is the last host-based field. A new endpoint added to the declarations belongs in
        // this method as well; otherwise a call to setHost would leave it pointing at the startup
        // host.
        getKingerSongs = host + "/api2/getSingRecordList";//歌唱家们
    }
    /**
     * Replaces the upload address and its public copy together. The value is stored as given, with
     * no path appended, because UPLOAD is the whole upload URL.
     */
    public static void setUpload(String upload){
        URLs.upload=upload;
        // UPLOAD has to be reassigned explicitly. It received the old string reference when the
        // class was initialized, so changing the private field alone would not change what UPLOAD
        // holds.
        UPLOAD=upload;
    }

    /**
     * Follows the same pattern as setUpload, for the update-check address. The private field and
     * CHECK_UPDATE receive the same value, which is used whole.
     */
    public static void setCheck_update_url(String check_update_url) {
        URLs.check_update_url = check_update_url;
        // Without this line, callers reading CHECK_UPDATE would keep the address loaded from
        // resources, because the field holds its own reference.
        CHECK_UPDATE=check_update_url;
    }

    /**
     * 家长版接口
     */
    public static class P_URLS {
        //===============家长版接口===============
        public static String MOBILESENDMESSAGE = host_parent + "mobileSendMessage"; //家长获取验证码
        /**
         * P_URLS is a static nested class, so its fields are built when P_URLS is first accessed,
         * not when URLs loads. Reading host_parent at that moment initializes URLs first if that
         * has not happened yet. Unlike the host-based paths, these names are appended to
         * host_parent with no slash and no api2 segment. With a base value P, this line yields
         * PcheckMessageCode, so the resource value must already end with whatever separator the
         * path needs.
         */
        public static String CHECKMESSAGECODE = host_parent + "checkMessageCode";
        public static String PARENTREGISTER = host_parent + "parentRegister";

        /**
         * The parent fields have no setter, and setHost does not rebuild them. They keep the
         * host_parent value read at their first use for the rest of the process.
         */
        public static String PARENTGETLOGINDATA = host_parent + "parentGetLoginData";
        public static String ParentGrowRecord = host_parent + "parentGrowRecord";
        public static String ParentSchoolNews = host_parent + "parentSchoolNews";
        public static String ParentAddQa = host_parent + "parentAddQa";
        public static String ParentMyQaList = host_parent + "parentMyQaList";
        public static String ParentQaList = host_parent + "parentQaList";
        public static String ParentMyAnswerList = host_parent + "parentMyAnswerList";
        public static String ParentGetQaById = host_parent + "parentGetQaById";
        /**
         * The spelling Infomations appears in both the field names and the paths of this group, so
         * it is part of the URL that is sent.
         */
        public static String ParentCompanyInfomations = host_parent + "parentCompanyInfomations";
        public static String ParentCompanyActivity = host_parent + "parentCompanyActivity";
        public static String ParentAddAnswer = host_parent + "parentAddAnswer";
        public static String ParentGetAnswerListById = host_parent + "parentGetAnswerListById";
        public static String ParentAddComment = host_parent + "parentAddComment";
        public static String ParentAddSupport = host_parent + "parentAddSupport";

        public static String ParentGetCompanyInfomationsById = host_parent + "parentGetCompanyInfomationsById";
        public static String ParentGetSchoolNewsById = host_parent + "parentGetSchoolNewsById";
        public static String ParentGetCompanyActivityById = host_parent + "parentGetCompanyActivityById";
        public static String ParentGetCommentListById = host_parent + "parentGetCommentListById";
        public static String ParentQaMessageBox = host_parent + "parentQaMessageBox";
        public static String ParentClearQaMessageBox = host_parent + "parentClearQaMessageBox";
        public static String ParentHomeWork = host_parent + "parentHomeWork";
        /**
         * These three fields use upper-case names while their paths stay in camelCase. Only the
         * path text after host_parent reaches the server.
         */
        public static String PARENTGETSCHOOLLISTBYNAME = host_parent + "parentGetSchoolListByName";
        public static String PARENTBINDSTUDENT = host_parent + "parentBindStudent";
        public static String PARENTUNBINDSTUDENT = host_parent + "parentUnBindStudent";
        public static String ParentExamRecord = host_parent + "parentExamRecord";
        public static String ParentExerciseRecord = host_parent + "parentExerciseRecord";
        public static String PARENTCHANGEPASSWORD = host_parent + "parentChangePassword";
        public static String PARENTRESETPASSWORD = host_parent + "parentResetPassword";
        public static String ParentNewAchievement = host_parent + "parentNewAchievement";
        public static String ParentExerciseResult = host_parent + "parentExerciseResult";
        public static String ParentExamResult = host_parent + "parentExamResult";
        public static String ParentExamQuestionAnalyze = host_parent + "parentExamQuestionAnalyze";
        public static String ParentHomeHotList = host_parent + "parentHomeHotList";
        /**
         * This is the last parent endpoint. A new one added here is built on the first use of
         * P_URLS, like the rest, and needs no change in setHost, which never touches this class.
         */
        public static String PARENTUPDATEUSERINFO = host_parent + "parentUpdateUserInfo";
    }
}
