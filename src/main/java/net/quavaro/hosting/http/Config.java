/*
 * Gathers, as static String fields of Config, two reply codes, one fallback error text and a long
 * list of server request paths, each reachable by a constant name. Apart from WEB_URL and
 * WEB_DETAIL, every path is relative, with no leading slash and often ending in .action, so it
 * only becomes an address once joined to a base URL outside this class. Only CODE_SUCCESS,
 * CODE_FAIL, E_DATA_ERROR and GET_CONTACT are final; any code can reassign every other field at
 * run time, and all later readers then see the new value. Several fields hold identical strings,
 * so they reach one endpoint under different names. All initializers run once, when Config is
 * first used, which is why the two absolute URLs fix their base at that moment. The reply codes
 * are Strings such as 0000 and 9999, so a code from a reply has to be compared with equals, not
 * ==.
 */
package net.quavaro.hosting.http;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;

/**
 * 接口地址与返回编码的定义
 */
public class Config {

    /**
     * 请求成功返回编码
     */
    public static final String CODE_SUCCESS = "0000";
    /**
     * 请求失败返回编码
     */
    public static final String CODE_FAIL = "9999";
    /**
     * 数据错误(未知错误)
     */
    public static final String E_DATA_ERROR = "数据错误";


    /**
     * 获取合同的联系人信息
     */
    public final static String GET_CONTACT = "appTaskManageController/editorTask.action";
    /**
     * 我的--我的薪酬
     */
    public static String MYSALARYACTIVITY_MYSALARY = "myCompensationController/findMyCompensation";
    /**
     * 我的--薪酬详情
     */
    public static String SALARYDETAILACTIVITY_SALARY
            = "myCompensationController/getMoney";

    /**
     * 编辑密码
     */
    public static String LOCK_GUOJIA_GATEPWDEDIT = "appGuojiaController/editorPwdHome.action";
    /**
     * Holds exactly the same path as LOCK_GUOJIA_GATEPWDEDIT just above it, so a request built
     * from either constant reaches the same endpoint. The two are still separate non-final fields:
     * reassigning one at run time leaves the other unchanged, so code that treats them as one
     * route has to update both.
     */
    public static String LOCK_GUOJIA_ROOMPWDEDIT = "appGuojiaController/editorPwdHome.action";
    /**
     * 获取国家的智能锁list
     */
    public static String LOCK_GUOJIA_GETLIST = "appGuojiaController/findSmartlockRoom.action";
    /**
     * 获取国家的动态密码
     */
    public static String LOCK_GUOJIA_GETDYNAMICPWD = "appGuojiaController/getDynamicPwd.action";
    /**
     * 云佑getlist
     */
    public static String LOCK_YUNYOU_GETLIST = "appYunyouController/findSmartlockRoom.action";
    /**
     * 获取云佑的动态密码
     */
    public static String LOCK_YUNYOU_GETDYNAMICPWD = "appYunyouController/getDynamicPwd.action";
    /**
     * 叮叮 编辑密码
     */
    public static String LOCK_DINGDING_GATEPWDEDIT = "appDingdingController/editorPwdHome.action";
    /**
     * 获取叮叮的智能锁list
     */
    public static String LOCK_DINGDING_GETLIST = "appDingdingController/findSmartlockRoom.action";
    /**
     * 叮叮获取动态密码
     */
    public static String LOCK_DINGDING_GETDYNAMICPWD = "appDingdingController/getDynamicPwd.action";
    /**
     * 获取密码信息
     */
    public static String LOCK_GUOJIA_PASSWORD_INFO = "appGuojiaIOSController/getPwdMsg.action";
    /**
     * 叮叮获取密码详细
     */
    public static String LOCK_DINGDING_PASSWORD_INFO = "appDingdingController/getPwdMsg.action";

    /**
     * 删除密码
     */
    public static String LOCK_GUOJIA_PASSWORD_DELETE = "appGuojiaController/daletePwd.action";
    /**
     * 删除密码
     */
    public static String LOCK_DINGDING_PASSWORD_DELETE = "appDingdingController/daletePwd.action";
    /**
     * 冻结
     */
    public static String LOCK_DINGDING_FROZEN = "appDingdingController/frozen.action";

    /**
     * 科技侠接口
     */
    public static String LOCK_KEJIXIA_GETLIST = "appKejixiaController/manage";
    /**
     * 科技侠发送密钥
     */
    public static String LOCK_KEJIXIA_SENDKEY = "appKejixiaController/sendPwd";
    /**
     * 科技侠发动态密码
     */
    public static String LOCK_KEJIXIA_SENDPASSWORD = "appKejixiaController/sendKeypwd";
    /**
     * 获得取动态密码列表
     */
    public static String LOCK_KEJIXIA_GETLIST_PASSWORD = "appKejixiaController/keypwdmanage";
    /**
     * 获取动态码
     */
    public static String LOCK_KEJIXIA_DYNAMIC = "appKejixiaController/dynamicPassword";

    /**
     * 冻结
     */
    public static String LOCK_KEJIXIA_FREEZE = "appKejixiaController/freeze";

    /**
     * 解冻
     */
    public static String LOCK_KEJIXIA_UNFREEZE = "appKejixiaController/unfreeze";


    /**
     * 删除动态密码
     */
    public static String LOCK_KEJIXIA_DELETEPASSWORD = "appKejixiaController/deleteKeypwd";
    /**
     * 删除密钥
     */
    public static String LOCK_KEJIXIA_DELETEKEY = "appKejixiaController/delete";

    /**
     * 分享锁的的内容
     */
    public static String LOCK_KEJIXIA_SHARE = "appKejixiaController/contentLock.action";

    /**
     * 分享锁接口
     */
    public static String LOCK_KEJIXIA_SHARE_TENANTS = "appKejixiaController/findTenant";
    /***
     * 分享锁接口
     */
    public static String LOCK_KEJIXIA_ACCREDIT = "appKejixiaController/accredit";
    /***
     * 发送短信
     */
    public static String LOCK_KEJIXIA_SENDMESSAGE = "appKejixiaController/sendMsg";
    /***
     * 清除
     */
    public static String LOCK_KEJIXIA_CLEARCODE = "appKejixiaController/emptyCode";
    /**
     * 开锁记录
     */
    public static String LOCK_KEJIXIA_OPENRECODER = "appKejixiaController/lockRecord";
    /**
     * 单北设备
     */
    public static String LOCK_DANBEI_GATEPWDEDIT = "appDanbeiController/editorPwdHome.action";

    /**
     * 获取单北设备列表
     */
    public static String LOCK_DANBEI_GETLIST = "appDanbeiController/findSmartLock.action";
    /**
     * 单北设备获取动态密码
     */
    public static String LOCK_DANBEI_GETDYNAMICPWD = "appDanbeiController/getDynamicPwd.action";
    /**
     * 获取密码信息
     */
    public static String LOCK_DANBEI_PASSWORD_INFO = "appDanbeiController/getPwdMsg.action";

    /**
     * 删除密码
     */
    public static String LOCK_DANBEI_PASSWORD_DELETE = "appDanbeiController/daletePwd.action";

    /**
     * 获取短信接口
     */
    public static String TUIFANG = "appTuifang/send_msg.action";

    /**
     * 改合同---去续约---全租
     */
    public static String WHOLE_SUBLET_GETINFO = "AppSubleaseController/subleasepage.action";
    /**
     * 改合同---去续约---合租
     */
    public static String SHARE_SUBLET_GETINFO = "AppSubleaseController/subleasepageCotenant.action";
    /**
     * 续约保存
     */
    public static String WHOLE_SUBLET_SAVE = "AppSubleaseController/savesublease.action";

    /**
     * 转租 续约保存 合租
     */
    public static String SHARE_SUBLET_SAVE = "AppSubleaseController/savesubleaseCotenant.action";
    /**
     * 初始化整租
     */
    public static String CEN_SUBLET_GETINFO = "AppSubleaseController/subleasepageFocus.action";
    /**
     * 整租续约保存
     */
    public static String CEN_SUBLET_SAVE = "AppSubleaseController/savesubleaseFocus.action";

    /**
     * 全部面版的跳转
     */
    public static String RENEWAL_GETINFO = "AppTenantsContinueController/tenantExtensionPage.action";
    /**
     * 全部面版的保存
     */
    public static String RENEWAL_SAVE = "AppTenantsContinueController/tenantExtension.action";
    /**
     * 合租面版的跳转
     */
    public static String RENEWAL_GETINFO_COTENANTE = "AppCotenantTenantsContinueController/addTenantsContinuePage.action";
    /**
     * 合租面版的保存
     */
    public static String RENEWAL_SAVE_COTENANTE = "AppCotenantTenantsContinueController/addTenantsContinue.action";

    /**
     * 合租的跳转
     */
    public static String RENEWAL_GETINFO_FOCUS = "AppFocusTenantsContinueController/focusTenantsContinuePage.action";
    /**
     * 合租的保存
     */
    public static String RENEWAL_SAVE_FOCUS = "AppFocusTenantsContinueController/focusTenantsContinue.action";


    /**
     * 全部面板的退房检查跳转
     */
    public static String WHOLE_CHECKEOUT_GETINFO = "AppChekcOutController/housingcheckout.action";
    /**
     * 全部面板的退房检查保存
     */
    public static String WHOLE_CHECKEOUT_SAVE = "AppChekcOutController/tenantscheckout.action";
    /**
     * 合租面板的退房检查跳转
     */
    public static String SHARE_CHECKEOUT_GETINFO = "AppChekcOutController/housingcheckoutcotenant.action";
    /**
     * 合租面板的退房检查保存
     */
    public static String SHARE_CHECKEOUT_SAVE = "AppChekcOutController/tenantscheckoutcotenant.action";
    /**
     * 整租面板的退房检查跳转
     */
    public static String CEN_CHECKEOUT_GETINFO = "AppChekcOutController/housingcheckoutfocus.action";
    /**
     * 整租面板的退房检查保存
     */
    public static String CEN_CHECKEOUT_SAVE = "AppChekcOutController/tenantscheckoutfocus.action";
    /**
     * 整租退房中和已退房列表接口
     */
    public static String WHOLE_CHECKEOUT_LIST = "AppChekcOutController/checkoutTable.action";
    /**
     * 合租退房中和已退房列表接口
     */
    public static String SHARE_CHECKEOUT_LIST = "AppChekcOutController/checkoutTable.action";
    /**
     * 整租租退房中和已退房列表接口
     */
    public static String CEN_CHECKEOUT_LIST = "AppChekcOutController/checkoutTable.action";
    /**
     * 退房记录详情
     */
    public static String CHECKOUTRECODERDETAIL = "AppChekcOutController/getCheckOut";

    /**
     * 还原退房审核
     */
    public static String RESTORE_CHECK_OUT = "AppChekcOutController/restoreCheckOut.action";
    /**
     * 判断是否会有欠款
     */
    public static String CHECKHADDEBT = "AppChekcOutController/isdebt.action";

    /**
     * 删除退房审核
     */
    public static String CHECKOUT_DELETELIST = "AppChekcOutController/deleteCheckOut.action";

    /**
     * 退房状态列表
     */
    public static String CHECKOUT_GETTYPE = "AppChekcOutController/getCheckType.action";
    /**
     * 退房明细
     */
    public static String CHECKOUT_GETDETAIL = "AppChekcOutController/getCheckCs.action";

    /**
     * 全部面板的退房保存明细
     */
    public static String CHECKOUT_SAVEDETAIL_WHOLE = "AppChekcOutController/saveNewCheckOut.action";

    /**
     * 合租面板的退房保存明细
     */
    public static String CHECKOUT_SAVEDETAIL_SHARE = "AppChekcOutController/cotenantsaveNewCheckOut.action";

    /**
     * 整租面板的退房保存明细
     */
    public static String CHECKOUT_SAVEDETAIL_CEN = "AppChekcOutController/focussaveNewCheckOut.action";

    /**
     * 审核退房
     */
    public static String CHECKOUT_CHECK = "AppChekcOutController/approvecheckouthold.action";
    /**
     * 合租审核退房
     */
    public static String CHECKOUT_CHECK_SHARE = "AppChekcOutController/cotenantapprovecheckouthold.action";
    /**
     * 整租退房审核
     */
    public static String CHECKOUT_CHECK_CEN = "AppChekcOutController/focusapprovecheckouthold.action";
    /**
     * 是否当前房间已经被退房
     */
    public static String CHECKOUT_CHECKHAS = "AppChekcOutController/getIsCheckOut.action";

    /**
     * 编辑退房信息的跳转
     */
    public static String CHECKOUT_EDIT_BASEINFO = "AppChekcOutController/updateCheckoutPage.action";
    /**
     * 全部面板的编辑保存
     */
    public static String CHECKOUT_EDIT_SAVE_WHOLE = "AppChekcOutController/checkoutUpdate.action";
    /**
     * 合租面板的编辑保存
     */
    public static String CHECKOUT_EDIT_SAVE_SHARE = "AppChekcOutController/cotenantCheckoutUpdate.action";
    /**
     * 整租面板的编辑保存
     */
    public static String CHECKOUT_EDIT_SAVE_FOCUS = "AppChekcOutController/focusCheckoutUpdate.action";
    /**
     * 获取统计的空置数据
     */
    public static String STATISTICS_VACANCY = "AppFocusReportController/findCompanyPerformance.action";
    /**
     * 空置统计详情列表
     */
    public static String STATISTICS_VACANCY_DETAIL = "appVacancyHouseController/finAppVacancyMsg";
    /**
     * 获取空置的数据
     */
    public static String STATISTICS_ALL = "AppFocusReportController/findVacantPerformance.action";
    /**
     * 获取今日出房的数据
     */
    public static String STATISTICS_OUTTODAY = "AppHostingReportTotalControllerNew/findFinanceList.action";
    /**
     * 获取今日进房的数据
     */
    public static String STATISTICS_INTODAY = "AppHostingReportTotalControllerNew/todaycollectdetails.action";
    /**
     * 获取今日预定的数据
     */
    public static String STATISTICS_BOOKTODAY = "AppHostingReportTotalControllerNew/todayFixedincomedetails.action";
    /**
     * 获取今日续约的数据
     */
    public static String STATISTICS_RENEWALTODAY = "AppHostingReportTotalControllerNew/todayRenewdetails.action";

    /**
     * 今日统计 出房统计 整租
     */
    public static String STATISTICS_OUTTODAY_FOCUS = "AppFocusReportTotalController/todayNewtenantsdetails.action";
    /**
     * 今日统计 预定统计 整租
     */
    public static String STATISTICS_BOOKTODAY_FOCUS = "AppFocusReportTotalController/todayNewEarnestdetails.action";
    /**
     * 今日统计 续约统计 整租
     */
    public static String STATISTICS_RENEWALTODAY_FOCUS = "AppFocusReportTotalController/todayNewContinuedetails.action";


    /**
     * 发货单详情列表的填充
     */
    public static String DELIVERYORDER_GETINFO = "appDeliverOrderController/deliveryOrderDetail.action";

    /**
     * 发货单界面上有图的填充
     */
    public static String DELIVERYORDER_UPPICS = "appDeliverOrderController/uploadImgFile.action";
    /**
     * 签字
     */
    public static String DELIVERYORDER_SIGN = "appDeliverOrderController/uplodeImg.action";
    /**
     * 删除图片
     */
    public static String DELIVERYORDER_DELETE = "appDeliverOrderController/deleteImgFile.action";
    /**
     * 删除已有退房图片
     */
    public static String DELIVERYORDER_DELETEHOLDPIC = "appDeliverOrderController/deleteImgHold.action";
    /**
     * 上传退房照片
     */
    public static String DELIVERYORDER_ADDHOLDPIC = "appDeliverOrderController/uploadImgHold.action";

    /**
     * 发货单发起邮件
     */
    public static String DELIVERYORDER_SENDEMAIL = "appDeliverOrderController/sendDeliverOrder.action";
    /**
     * 添加物品界面默认展开
     */
    public static String DELIVERYORDER_ADDNEW_NEWINFO = "appOrderGoodsController/findOrderGoods.action";
    /**
     * 添加物品界面默认展开智能表
     */
    public static String DELIVERYORDER_ADDNEW_NEWINFO_IN = "appOrderGoodsController/findOrderGoodsInfras.action";

    /**
     * 添加物品(保存按钮)
     */
    public static String DELIVERYORDER_ADDNEW_SAVETHING = "appOrderGoodsController/SaveGoods.action";
    /**
     * 改变数量(最后保存的时候)
     */
    public static String DELIVERYORDER_ADDNEW_CHANGE = "appOrderGoodsController/UpdateGoods.action";

    /**
     * 删除
     */
    public static String DELIVERYORDER_ADDNEW_DELETE = "appOrderGoodsController/DeleteGoods.action";

    /**
     * 默认保存
     */
    public static String DELIVERYORDER_ADDNEW_SAVEDEFAULT = "appOrderGoodsController/Saveisdefault.action";
    /**
     * 智能表默认保存
     */
    public static String DELIVERYORDER_ADDNEW_SAVEDEFAULT_IN = "appOrderGoodsController/SaveInfras.action";

    /**
     * 判断是否已经填过一次单子
     */
    public static String DELIVERYORDER_ADDNEW_GETISHADDELIVERY = "appDeliverOrderController/judgeDeliver.action";

    /**
     * 发货单发送改变前检测
     */
    public static String DELIVERYORDER_CHECKDELIVERY = "appDeliverOrderController/CheckOrder.action";
    /**
     * 退房记录界面删除发货单
     */
    public static String DELIVERYORDER_DELETELIST = "appDeliverOrderController/deleteOrderAndContract.action";

    /**
     * 老合同列表详情请求
     */
    public static String OLD_COSTRACT_INFO = "contractCAController/findContractPhoneDetail";

    /**
     * 老合同发送邮件
     */
    public static String CONTRACT_SENDPDF = "AppContractManageController/getPdfFileUrl.action";
    /**
     * 押金转pdf
     */
    public static String DEPOSITE_SENDPDF = "AppEarnestController/getPdfUrl.action";

    /**
     * 押金转款页面跳转
     */
    public static String DEPOSITE_SEND_EXTRA = "AppEarnestController/backdowndepositpage.action";

    /**
     * 押金转款页面保存
     */
    public static String DEPOSITE_SEND_EXTRACOMMIT = "AppEarnestController/backdowndeposit.action";

    /**
     * 押金转账界面跳转
     */
    public static String DEPOSITE_SEND_TRANSFOR = "AppEarnestController/earbestChangeppage.action";

    /**
     * 押金转账界面保存
     */
    public static String DEPOSITE_SEND_TRANSFORCOMMIT = "AppEarnestController/earbestChangep.action";

    /**
     * 押金转账获取门号
     */
    public static String DEPOSITE_SEND_TRANSFORGETGATENUM = "AppEarnestController/getHousingNumber.action";

    /**
     * 押金转账获取房间号
     */
    public static String DEPOSITE_SEND_TRANSFORGETROOMNUM = "AppEarnestController/getHousingRoom.action";

    /**
     * 时间统一接口
     */
    public static String DEPOSITE_ALIGN = "commonController/alignTime.action";

    /**
     * 根据收款码查询是否收款
     */
    public static String DEPOSITE_SEND_PAYSTATE = "AppEarnestController/earnestEwm.adtion";

    /**
     * 任务管理添加进度
     */
    public static String TASK_ADDTASKPROGRESS = "appTaskManageController/addTaskRemark.action";

    /**
     * 获取发短信弹窗信息
     */
    public static String TASK_GETMSG = "appTaskManageController/getSmsModel.action";

    /**
     * 发送短信
     */
    public static String TASK_SENDMSG = "appTaskManageController/sendMsg.action";
    /**
     * 回复
     */
    public static String TASK_REPLY = "appTaskManageController/addReply.action";

    /**
     * 更新跟进的请求
     */
    public static String FOLLOW_ADD = "AppFollowUpController/followup.action";
    /**
     * 获取当前门店的group
     */
    public static String GET_GROUP = "commonController/StoreAndGrouping.action";

    /**
     * 获取商圈
     */
    public static String GET_AREA = "commonController/getAreaBtStore";
    /**
     * Not interchangeable with GET_AREA above. That field points at a path on commonController
     * with no .action suffix, while this one uses a different controller and keeps the suffix.
     * Code that needs area data has to pick the constant whose route matches the request it
     * builds, because the two paths share nothing but the word area.
     */
    public static String RESERVE_GET_AREA = "appHouseOriginController/findAreaByCity.action";

    /**
     * 整租维修跳转
     */
    public static String REPAIR_RENTREPAIR_GETINFO = "maintainController/saveMaintainPage";

    /**
     * 整租维修保存
     */
    public static String REPAIR_RENTREPAIR_SAVERENT = "maintainController/saveMaintain";

    /**
     * 打扫的保存
     */
    public static String REPAIR_RENTREPAIR_SAVECLEAN = "maintainController/saveMaintainClear";
    /**
     * 请求短信
     */
    public static String REPAIR_RENTREPAIR_GETMESSAGE = "maintainController/sendMessagePage";

    /**
     * 发送短信
     */
    public static String REPAIR_RENTREPAIR_SENDMESSAGE = "maintainController/send_msg";
    /**
     * 根据合同id获取ca合同数据
     */
    public static String CONSTRACT_CA_GETINFO = "contractCAController/phoneShowHtml.action";

    /**
     * 房东审核通过CA合同
     */
    public static String CONSTRACT_CA_CHECK = "contractCAController/auditContract.action";

    /**
     * 房东签字
     */
    public static String CONSTRACT_CA_SIGN = "contractCAController/addSignContract.action";

    /**
     * 根据合同id获取合同预览的数据
     */
    public static String CONSTRACT_CA_PREVIEW = "contractCAController/getContractView.action";

    /**
     * 派发房客的链接
     */
    public static String CONSTRACT_CA_GETSHAREURL = "contractCAForRoomerControllerNew/sendContractToTenants.action";

    /**
     * 派发房东的链接
     */
    public static String CONSTRACT_CA_TO_LANDLORD = "contractCAForRoomerController/sendContractToLandlord.action";

    /**
     * 获取短信验证码
     */
    public static String CONSTRACT_CA_GETAUTHENTICATIONCODE = "contractCAForRoomerControllerNew/getVcode.action";

    /**
     * 校验短信验证码
     */
    public static String CONSTRACT_CA_AUTHENTICATION = "contractCAForRoomerControllerNew/checkVcode.action";
    /**
     * 短信
     */
    public static String CONSTRACT_CA_SENDMSG = "contractCAForRoomerControllerNew/sendMsg.action";
    /**
     * 邮箱
     */
    public static String CONSTRACT_CA_SENDEMAIL = "contractCAForRoomerControllerNew/sendMail.action";
    /**
     * 合同签约完成
     */
    public static String CONSTRACT_CA_COMPLETE = "contractCAController/endContract.action";
    /**
     * 获取合同列表的数据
     */
    public static String CONSTRACT_CA_LIST = "contractCAController/findContractList.action";
    /**
     * 删除合同列表的数据
     */
    public static String CONSTRACT_CA_DELETE = "contractCAController/deleteContract.action";
    /**
     * 获取下载地址
     */
    public static String CONSTRACT_CA_GETDOWNLOADURL = "contractCAForRoomerControllerNew/getDownLoadUrl.action";
    /**
     * 更新分享标示
     */
    public static String CONSTRACT_CA_SHARED = "contractCAForRoomerControllerNew/updateIssend.action";
    /**
     * 获取二维码对应的地址
     */
    public static String CONSTRACT_CA_GERQRCODEURL = "contractCAForRoomerControllerNew/getUrlByQRCode";

    /**
     * 删除财务列表的数据
     */
    public static String FINANCE_DELETE = "financeNewControllerTwo/deleteFinace.action";

    /**
     * 上传财务列表的图片
     */
    public static String FINANCE_UPLOADPIC = "financeNewControllerTwo/upload";
    /**
     * 根据门店获取楼,幢,座,弄
     */
    public static String GET_ADDRESS_BUILDING = "focusController/getAddressBuilding.action";
    //房间首页入住办理请求
    public static String HousingCheckPage = "AppHostingCheckController/housingCheckPage.action";
    //房间入住办理保存
    public static String AddHousingCheck = "AppHostingCheckController/addHousingCheck.action";

    /**
     * 判断是否有权限修改配置信息
     */
    public static String CHANGEINFO_GETPERMISSON = "AppHousingCheckController/checkIsNotUpdate.action";

    /**
     * 获得最后一次电表的状态
     */
    public static String GET_SMART_ELECTRICTMETER_TYPE = "appElectricityController/getElectricityType.action";
    /**
     * 获取记录里面的返表结果
     */
    public static String GET_SMART_ELECTRICTMETER_RECORD = "appElectricityController/getElectricity.action";
    /**
     * 获取充值记录
     */
    public static String GET_SMART_ELECTRICTMETER_RECHARGERECORD = "appElectricityController/findMoreBuyHistory.action";

    /**
     * 供电断电功能
     */
    public static String GET_SMART_ELECTRICTMETER_BREAKOFF = "appElectricityController/supplyOrCut.action";

    /**
     * 获取单价和购电方式
     */
    public static String GET_PRICE_AND_WAY = "appElectricityController/getPriceAndWay.action";

    /**
     * Sits with the other appElectricityController paths, such as GET_PRICE_AND_WAY and
     * GET_SMART_ELECTRICTMETER_RECHARGERECORD, and like them ends in .action. It is the only one
     * of that group written without a doc comment, so its meaning here rests on its path alone. As
     * with the rest, it is non-final and can be replaced at run time.
     */
    public static String ADD_MONEY = "appElectricityController/addMoney.action";

    /**
     * 统计管理系统运营分析传输请求地址
     */
    public static String STATISTICS_RUNANALYZE = "AppHostingReportTotalController/operationanalysis.action";
    /**
     * 大老板快捷键概览
     */
    public static String BOSS_BUTTON_CAIWU = "AppHostingReportTotalController/bosskeystatisticsFinance.action";
    /**
     * 大老板快捷键概览删除添加的条件
     */
    public static String BOSS_BUTTON_CAIWU_DELETE = "AppHostingReportTotalController/deleteverificationCondition.action";
    /**
     * 大老板快捷键概览验证条件
     */
    public static String BOSS_BUTTON_CAIWU_CHECK = "AppHostingReportTotalController/verificationCondition.action";

    /**
     * 大老板快捷键概览业务分析
     */
    public static String BOSS_BUTTON_YEWU = "AppHostingReportTotalController/bosskeyBusinessanalysis.action";
    /**
     * 获取广告的地址
     */
    public static String MAINACTIVITY_ADVERTISING = "appNoticeController/getPhotoNotice.action";
    /**
     * 智能表判断是否为分租
     */
    public static String SHARE_SMARTMETER_TYPE = "appElectricityController/judgeElec.action";
    /**
     * 获取tintin的图片等内容
     */
    public static String SHARE_SMARTMETER_TINTIN = "appElectricityController/getElectricityList.action";

    /**
     * 获取蜂电的地址
     */
    public static String SHARE_SMARTMETER_BEES = "appPeak/findPeakList.action";

    /**
     * 获取临时户号
     */
    public static String SHARE_SMARTMETER_TEMPTIME = "appPeak/tempTime.action";

    /**
     * 判断是否为断电户号
     */
    public static String SHARE_SMARTMETER_DUAN = "appPeak/offPeak.action";
    /**
     * 判断是否为通电户号
     */
    public static String SHARE_SMARTMETER_TONG = "appPeak/onPeak.action";

    /**
     * 获取蜂电的详情数据
     */
    public static String SHARE_SMARTMETER_DETAIL = "appPeak/getPeakDetail.action";

    /**
     * 获取蜂佣充值记录
     */
    public static String SHARE_SMARTMETER_MORE = "appPeak/moreBuyElect.action";

    /**
     * 蜂电充值
     */
    public static String SHARE_SMARTMETER_RECHARGE = "appPeak/rechargePeak.action";
    /**
     * 工作统计
     */
    public static String STATICTIS_FIND_DELIVERY = "AppHostingReportControllerNew/findDelivery.action";

    /**
     * 判断日志模块是否可用
     */
    public static String CHECK_LOGIN_NAME = "appCompanyLogModelController/checkLoginName.action";
    /**
     * 传输点击底部导航栏我的日志时的url
     */
    public static String DIARY_MAINLIST =
            "appCompanyLogModelController/findCompanyLogModel.action";

    /**
     * Uses the same controller as DIARY_MAINLIST just above but a different action,
     * findAllCompanyLogModel instead of findCompanyLogModel. The two strings differ only in the
     * word All, so swapping the constants by mistake still yields a valid-looking path. Only the
     * server reply would show the difference.
     */
    public static String ALL_MODLE =
            "appCompanyLogModelController/findAllCompanyLogModel.action";
    /**
     * 编辑日志模板数据传输时的url
     */
    public static String DIARY_PUBLISH_EDITDIARY =
            "appCompanyLogForUserController/editorLog.action";
    /**
     * 添加日志进行发布
     */
    public static String DIARY_PUBLISH_SAVEDIARY =
            "appCompanyLogForUserController/addLog.action";
    /**
     * 添加日志模板进行发布
     */
    public static String DIARY_PUBLISH_SAVEDIARYMODLE =
            "appCompanyLogForUserController/addLog.action";
    /**
     * 日志模板编辑页面数据获取
     */
    public static String DIARY_GET_MODLE =
            "appCompanyLogModelController/editorModel.action";
    /**
     * 日志模板编辑
     */
    public static String DIARY_SAVE_MODLE =
            "appCompanyLogModelController/addModel.action";
    /**
     * 我发送的
     */
    public static String FIND_MY_SEND_LOG =
            "appCompanyLogForUserController/findMySendLog.action";
    /**
     * 我收到的
     */
    public static String FIND_MY_ACCEPT_LOG =
            "appCompanyLogForUserController/findMyAcceptLog.action";

    /**
     * Lies between FIND_MY_ACCEPT_LOG and FIND_MY_REPLY_LOG and, like them, targets
     * appCompanyLogForUserController with an .action suffix. Its own action name is
     * findMyCommentAndReply, a separate route from the reply-only findMyReplyLog below, so the two
     * constants must not be merged even though their names overlap.
     */
    public static String FIND_MY_COMMENT_AND_REPLY =
            "appCompanyLogForUserController/findMyCommentAndReply.action";
    /**
     * 我回复的
     */
    public static String FIND_MY_REPLY_LOG =
            "appCompanyLogForUserController/findMyReplyLog.action";
    /**
     * 获取页面所有信息
     */
    public static String FIND_LOG_MSG =
            "appCompanyLogForUserController/findLogMsg.action";

    /**
     * Sends to appCompanyLogForUserController with the action updateComment. SUBMIT_REPLY just
     * below goes to a different controller, appCompanyLogReplyController. So although the two
     * constants sit side by side and look paired, they reach two separate server routes; moving
     * one to the other's controller changes which handler receives the request.
     */
    public static String SUBMIT_COMMENT =
            "appCompanyLogForUserController/updateComment.action";
    /**
     * 回复
     */
    public static String SUBMIT_REPLY =
            "appCompanyLogReplyController/addReply.action";
    /**
     * 继续安装的数据
     */
    public static String FIND_MODEL_INSTALL =
            "appCompanyLogModelInstallController/findModelInstallNew.action";
    /**
     * 获取没有安装的日志模板
     */
    public static String FIND_NOINSTALL_MODEL =
            "appCompanyLogModelInstallController/findNoInstallModel.action";
    /**
     * 安装
     */
    public static String ADD_INSTALL =
            "appCompanyLogModelInstallController/addInstall.action";
    /**
     * 回收站
     */
    public static String DELETE_MY_ACCEPT_LOG =
            "appCompanyLogForUserController/deleteMyAcceptLog.action";
    /**
     * 获取我发送的编辑的信息
     */
    public static String DIARY_PUBLISH_EDITDIARY_GETINFO =
            "appCompanyLogForUserController/updateLog.action";

    /**
     * 保存编辑好的日志信息
     */
    public static String DIARY_PUBLISH_EDITDIARY_SAVE =
            "appCompanyLogForUserController/saveUpdateLog.action";
    /**
     * 我收到的删除
     */
    public static String DELETE_ACCEPT =
            "appCompanyLogForUserController/deleteMyAcceptLog.action";
    /**
     * 经理可以彻底删除我发送的
     */
    public static String DELETE_SEND =
            "appCompanyLogForUserController/deleteMySendLog.action";
    /**
     * 删除模板
     */
    public static String DELETE_MODEL =
            "appCompanyLogModelController/deleteModel.action";
    /**
     * 进入日志时判断当前日志时间是否已经超过了用户的注册时间
     */
    public static String CHECK_REGISTER_TIME =
            "appCompanyLogForUserController/checkRegisterTime.action";
    /**
     * 获取投诉的列表数据
     */
    public static String FINDCOMPLAINTLIST =
            "appComplain/findComplainList_new.action";
    /**
     * 获取房东的列表数据
     */
    public static String FINDLANDLORDLIST =
            "appLandlord/findLandlordList_new.action";
    /**
     * 获取退房的列表数据
     */
    public static String FINDTUIFANGLIST =
            "appTuifang/findTuifangList_new.action";
    /**
     * 首页请求公告的url
     */
    public static String NEWHOME_GETNOTICE =
            "commonController/loginnotice.action";
    /**
     * 首页请求菜单的url
     */
    public static String NEWHOME_GETMENU =
            "commonController/mainNew.action";

    /**
     * 首页删除未读公告的请求
     */
    public static String NEWHOME_DELETENOTICEITEM =
            "appNoticeController/deleteNotice.action";
    /**
     * 获取多图片
     */
    public static String FINDMOREIMG = "hostingController/findmoreImg.action";

    /**
     * 获取巡房的列表
     */
    public static String GETAPPLICATIONLIST =
            "appApplyControllerNew/getApplicationList.action";
    /**
     * 判断车位状态
     */
    public static String CHECKEARNESTTAG =
            "AppEarnestController/checkEarnestTag.action";

    /**
     * Paired by name and controller with CHECKEARNESTTAG just above: both live on
     * AppEarnestController, the earlier one with the action checkEarnestTag and this one with
     * earnestTag. They differ only by the check prefix, so choosing the wrong constant still
     * produces a well-formed path that the server resolves to the other route.
     */
    public static String EARNESTTAG =
            "AppEarnestController/earnestTag.action";

    /**
     * Points at AppDebtController with the action saveDebt. DEBT_BAD_SAVE further down uses the
     * same controller with debtrefund, so debt requests in this class go to one controller under
     * two distinct actions. Each field is reassignable on its own, so changing one does not move
     * the other.
     */
    public static String SAVEDEBT =
            "AppDebtController/saveDebt.action";

    /**
     * Targets AppExpendController, a controller no other field in this class uses, with the action
     * updateExpendMoney. Like its neighbours it is relative and only becomes a full address once a
     * base URL is placed in front of it.
     */
    public static String UPDATE_EXPEND_MONEY =
            "AppExpendController/updateExpendMoney.action";

    /**
     * The action segment is geUserList, written exactly as the server route must match. The
     * neighbouring DEPT_LIST uses getDeptList on the same AppUserController, so the spelling of
     * this one cannot be assumed from the other. Correcting the string here without a matching
     * server route would break the request.
     */
    public static String SALES_LIST =
            "AppUserController/geUserList.action";

    /**
     * Shares AppUserController with SALES_LIST just above; the two differ only in their action,
     * getDeptList here. Both are relative paths ending in .action and are resolved against the
     * same base as the other relative paths.
     */
    public static String DEPT_LIST =
            "AppUserController/getDeptList.action";

    /**
     * Unlike almost every other field, this one is absolute. It is built by concatenating
     * App.siteUrl with mapHouse/getMapIndex once, during class initialization, so App.siteUrl must
     * hold its final value before Config is first touched; a later change to App.siteUrl is not
     * seen here. No separator is inserted, so a base of host/ gives host/mapHouse/getMapIndex,
     * while a base without the trailing slash runs the two parts together. If App.siteUrl is null
     * at that moment, Java string concatenation yields the text nullmapHouse/getMapIndex.
     */
    public static String WEB_URL =
            App.siteUrl + "mapHouse/getMapIndex";
    /**
     * Also absolute, but its base comes from the method AppConfig.getURL(), not from App.siteUrl.
     * So WEB_URL and WEB_DETAIL can point at different hosts. The call runs during Config's static
     * initialization. If it throws, the class fails to initialize with
     * ExceptionInInitializerError, and every later use of Config then fails with
     * NoClassDefFoundError. As with WEB_URL, no slash is added between the base and
     * shared/interface/findAppHousing.action.
     */
    public static String WEB_DETAIL =
            AppConfig.getURL() + "shared/interface/findAppHousing.action";

    /**
     * Belongs with the other AppSubleaseController paths earlier in the class, such as
     * WHOLE_SUBLET_GETINFO and CEN_SUBLET_SAVE, but uses its own action, getSubleaseTable. It is a
     * relative path joined to a base URL elsewhere.
     */
    public static String SUBLET_TABLE_LIST =
            "AppSubleaseController/getSubleaseTable.action";

    /**
     * Uses the same AppSubleaseController as SUBLET_TABLE_LIST above, with the action
     * restoreSublease. This mirrors RESTORE_CHECK_OUT on AppChekcOutController, but the two
     * restore paths are separate routes on different controllers and cannot stand in for each
     * other.
     */
    public static String SUBLET_RESTORE =
            "AppSubleaseController/restoreSublease.action";

    /**
     * Goes to AppDebtController, the same controller as SAVEDEBT, with the action debtrefund. The
     * constant name and the action name share no words, so the path string, not the name, decides
     * which server route is reached.
     */
    public static String DEBT_BAD_SAVE =
            "AppDebtController/debtrefund.action";

    /**
     * This field and the four after it all target appGuojiaIOSController, the same controller as
     * LOCK_GUOJIA_PASSWORD_INFO near the top of the class, not appGuojiaController. Each uses a
     * distinct action, chooseSmartByInstall here. Moving any of them to the other controller
     * changes which server route receives the request.
     */
    public static String SMART_INSTALL =
            "appGuojiaIOSController/chooseSmartByInstall.action";
    /**
     * Second of the five appGuojiaIOSController paths grouped at the end, with the action
     * checkLock. Like its neighbours it has no doc comment; the path alone identifies the route.
     */
    public static String CHECK_LOCK =
            "appGuojiaIOSController/checkLock.action";
    /**
     * Uses the action initLock on appGuojiaIOSController. It differs from INIT_HOUSE below only by
     * the word Lock versus House, so an accidental swap still produces a well-formed path.
     */
    public static String INIT_LOCK =
            "appGuojiaIOSController/initLock.action";
    /**
     * Uses initHouse on appGuojiaIOSController and is distinct from INIT_LOCK above. As a
     * non-final static field, it can be reassigned independently at run time.
     */
    public static String INIT_HOUSE =
            "appGuojiaIOSController/initHouse.action";
    /**
     * Last of the appGuojiaIOSController group, with the action updateHouseState. Like every
     * relative path here, it is resolved against a base URL outside this class rather than against
     * the base captured in WEB_URL or WEB_DETAIL.
     */
    public static String UPDATE_HOUSE_STATE =
            "appGuojiaIOSController/updateHouseState.action";
}
