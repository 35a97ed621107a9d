/*
 * Holds a fixed catalogue of driving-test maneuver guides and serves them by Chinese key. Each
 * guide is a ManeuverInfo with a display name, titled sections of numbered step strings, deduction
 * notes and an optional detail drawable. The init block builds every guide once through its
 * private factory and stores it in guides. getGuide is the only way to read them, and it falls
 * back to a freshly built placeholder for any key it does not hold.
 */
package app.detail

import com.ralterix.bc.R

/**
 * As a Kotlin object, its body, including init, runs once on first access, so the first getGuide
 * call pays for building all eighteen guides.
 */
object ManeuverGuideRegistry {

    /**
     * Private and written only in init, so after initialization the entries stay as set.
     * LinkedHashMap keeps insertion order, though lookups here go by key only. Keys are not always
     * the guide's name: the side-parking entry is stored under 侧方停车 while its name is 侧方位停车, and
     * the gear entry under 加减档位操作 while its name is 加减挡位. Callers must therefore pass the key, not
     * the displayed name.
     */
    private val guides: MutableMap<String, ManeuverInfo> = LinkedHashMap()

    /**
     * Never returns null. A hit returns the instance built in init, the same object on every call.
     * A miss builds a new placeholder each time; misses include an unknown key, an empty string,
     * or a name differing from a key by a few characters, such as 侧方位停车. Example: getGuide("会车")
     * returns the stored 会车 guide, while getGuide("倒库") returns the default.
     */
    fun getGuide(key: String): ManeuverInfo {
        return guides[key] ?: defaultGuide()
    }

    /**
     * Placeholder for unknown keys: one section and one deduction line, both saying the content is
     * still to be added. It is the only guide here whose detailImageRes is null, so a screen
     * showing it must cope with a missing image.
     */
    private fun defaultGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "操作步骤",
            stepSections = listOf(
                ManeuverSection(
                    title = "操作步骤",
                    items = listOf("详细步骤说明待补充")
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("扣分要点待补充")
            ),
            detailImageRes = null
        )
    }

    /**
     * Two sections, right-hand and left-hand reverse parking, with three steps each built around
     * the 30 cm distance cue. Both deduction lines are 100-point failures.
     */
    private fun reverseIntoGarageGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "倒车入库",
            stepSections = listOf(
                ManeuverSection(
                    title = "右倒库步骤",
                    items = listOf(
                        "1. 对线：车身与库边线保持 30cm 距离前行，车头过停止线停车；",
                        "2. 挂倒挡，看右后视镜，库角出现后，当车身与库角距离 30cm，向右打满方向盘；",
                        "3. 观察右后视镜：距离小于 30cm 回半圈，大于 30cm 保持打死；车身平行立即回正方向盘；"
                    )
                ),
                ManeuverSection(
                    title = "左倒库步骤",
                    items = listOf(
                        "1. 挂 1 挡前行，车头出线停车；",
                        "2. 挂倒挡，左后视镜见库角，30cm 距离向左打满；",
                        "3. 微调方向，车身平行回正，后视镜底边压线停车。"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("车身出线、中途停车超 2 秒：100 分"),
                DeductionPoint("不按路线行驶：100 分")
            ),
            detailImageRes = R.drawable.ic_daoche_detail
        )
    }

    /**
     * One section of five steps, ending with the 3-second left signal on exit. The deductions
     * distinguish a 10-point loss for a short signal from outright failure for touching the line.
     */
    private fun sideParkingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "侧方位停车",
            stepSections = listOf(
                ManeuverSection(
                    title = "侧方位停车步骤",
                    items = listOf(
                        "1. 前行,车身与右侧库边线30cm对齐,车尾过库角停车;",
                        "2. 倒挡,看右后视镜,库角消失向右打满;",
                        "3. 看左后视镜,库对角线完全露出,回正方向盘;",
                        "4. 左后轮压库边线,向左打满,车身平行回正停车;",
                        "5. 打左转向灯3秒,挂一挡出库,车头摆正回正方向。"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("出库不打左灯/灯光不足3秒:扣10分"),
                DeductionPoint("压线、中途长时间停车:不合格")
            ),
            detailImageRes = R.drawable.ic_cefang_detail
        )
    }

    /**
     * Two sections, stopping and then starting on the slope. The 30 cm and 50 cm limits appear
     * both in stop step 1 and in the deductions: beyond 30 cm costs 10 points, beyond 50 cm fails.
     */
    private fun slopeParkingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "坡道定点停车与起步",
            stepSections = listOf(
                ManeuverSection(
                    title = "停车步骤",
                    items = listOf(
                        "1. 上坡,车身与右侧实线保持30cm(过宽扣10分,超50cm扣100);",
                        "2. 看左后视镜下沿对齐停止线,踩离合+刹车平稳停住;",
                        "3. 拉手刹。"
                    )
                ),
                ManeuverSection(
                    title = "起步步骤",
                    items = listOf(
                        "1. 踩离合到底,挂一挡,慢抬离合至车身剧烈抖动(半联动临界点);",
                        "2. 稳住离合不动,缓慢松刹车,车辆平稳上坡;",
                        "3. 完全走平路再全部松开离合。"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("溜车>30cm、熄火2次、压线:100分"),
                DeductionPoint("右侧距离>30cm:扣10分;超出50cm直接不合格")
            ),
            detailImageRes = R.drawable.ic_podao_detail
        )
    }

    /**
     * Here the deduction wording sits at the end of the third step string and deductionPoints is
     * empty. Any view that lists deductionPoints therefore shows none for this guide.
     */
    private fun startUpGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "起步",
            stepSections = listOf(
                ManeuverSection(
                    title = "起步要点",
                    items = listOf(
                        "1. 踩离合到底,挂1挡",
                        "2. 左转向灯开启满3秒,观察左后视镜+回头看左后方",
                        "3. 慢抬离合至车身抖动(半联动),松手刹,轻松离合平稳起步扣分:不打灯/灯不足3秒扣10分;溜车超30cm、熄火100分"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_qibu_detail
        )
    }

    /**
     * Four steps in one section and a single deduction line stating that only touching the line
     * counts.
     */
    private fun curveDrivingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "曲线行驶",
            stepSections = listOf(
                ManeuverSection(
                    title = "曲线行驶步骤",
                    items = listOf(
                        "1. 入口居中进入,低速半联动;",
                        "2. 左弯:车头靠右,小幅向左修正方向;",
                        "3. 右弯:车头靠左,小幅向右修正;",
                        "4. 全程只小幅度调方向,不要一把打死,避免后轮压线。"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("仅压线直接不合格,无其他扣分点")
            ),
            detailImageRes = R.drawable.ic_quxian_detail
        )
    }

    /**
     * The second section is a six-item quick reference for light use rather than steps of this
     * maneuver. deductionPoints is empty.
     */
    private fun prepareToDriveGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "上车准备",
            stepSections = listOf(
                ManeuverSection(
                    title = "上车要点",
                    items = listOf(
                        "1. 绕车一周:从车头左侧开始,逆时针绕车身,触摸前后4个感应点位(检测车辆周边安全)",
                        "2. 开门上车:调座椅、后视镜、系安全带",
                        "3. 拉手刹。"
                    )
                ),
                ManeuverSection(
                    title = "灯光速记",
                    items = listOf(
                        "1. 夜间直行:近光灯",
                        "2. 夜间超车:远近交替闪2次",
                        "3. 会车、跟车:近光",
                        "4. 无路灯道路:远光",
                        "5. 雾天:示廓灯+雾灯",
                        "6. 临时停车:示廓灯"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_shangche_detail
        )
    }

    /**
     * The shortest guide: one section holding a single item, no deductions.
     */
    private fun passOncomingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "会车",
            stepSections = listOf(
                ManeuverSection(
                    title = "会车要点",
                    items = listOf(
                        "1. 靠右行驶,减速保持横向安全距离,禁止压线抢占道路"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_huiche_detail
        )
    }

    /**
     * Two items, no deductions. The gear limit of second or lower is stated inside item 1.
     */
    private fun uTurnGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "掉头",
            stepSections = listOf(
                ManeuverSection(
                    title = "掉头要点",
                    items = listOf(
                        "1. 开启左转向灯3秒,减速降至2挡以内",
                        "2. 观察对向车流,确认安全后一次性掉头,不要中途停车"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_diaotou_detail
        )
    }

    /**
     * Step 1 gives the shift points: second gear after first, third at 15 on the speedometer. The
     * single deduction line requires the 1-2-3 sequence and docks 10 points for staying long in
     * first.
     */
    private fun gearShiftGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "加减挡位",
            stepSections = listOf(
                ManeuverSection(
                    title = "加减档位要点",
                    items = listOf(
                        "1. 1挡起步提速换2挡,2挡提速到15码换3挡;减速先踩离合,速度降下来再降挡",
                        "2. 换挡目视前方,禁止低头看挡杆"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("全程必须完成1-2-3挡切换,长时间1挡行驶扣10分")
            ),
            detailImageRes = R.drawable.ic_jiajiandang_detail
        )
    }

    /**
     * Three steps covering signal, pass and return, each signal held 3 seconds. No separate
     * deduction lines.
     */
    private fun overtakeGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "超车",
            stepSections = listOf(
                ManeuverSection(
                    title = "超车要点",
                    items = listOf(
                        "1. 语音播报，开左转向灯 3 秒，看左后视镜 + 回头观察左后方",
                        "2. 确认安全，向左平稳超车，车身完全超过前车",
                        "3. 与被超车辆拉开安全距离，开右转向灯 3 秒，驶回原车道"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_chaoche_detail
        )
    }

    /**
     * Two steps plus one deduction line. The line groups missing observation, a signal under 3
     * seconds and consecutive lane changes.
     */
    private fun changeLaneGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "变更车道",
            stepSections = listOf(
                ManeuverSection(
                    title = "变更车道要点",
                    items = listOf(
                        "1. 听到语音，开启对应方向转向灯，等待 3 秒 观察后视镜 + 回头观察侧后方交通，确认安全缓慢变道",
                        "2. 一次只能变一条车道，禁止连续跨两条车道"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("不观察、灯光不足 3 秒、连续变道全部扣分")
            ),
            detailImageRes = R.drawable.ic_biandao_detail
        )
    }

    /**
     * As in the start-up guide, the penalty text is appended to item 2 rather than placed in
     * deductionPoints, which stays empty.
     */
    private fun straightAtIntersectionGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "路口直行",
            stepSections = listOf(
                ManeuverSection(
                    title = "路口直行要点",
                    items = listOf(
                        "1. 提前减速至 20 码以内，轻踩刹车减速",
                        "2. 左右摆头观察路口行人、车辆，绿灯平稳通过；红灯停车等待扣分：不减速、不观察直接挂科"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_zhixing_detail
        )
    }

    /**
     * Two steps with the signal held at least 3 seconds. No deductions.
     */
    private fun leftTurnAtIntersectionGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "路口左转弯",
            stepSections = listOf(
                ManeuverSection(
                    title = "路口左转弯要点",
                    items = listOf(
                        "1. 提前开左转向灯≥3 秒，驶入左转车道",
                        "2. 减速慢行，左右观察路口，礼让直行车辆，缓慢转弯"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_zuozhuan_detail
        )
    }

    /**
     * Mirror of the left-turn guide, with the right signal and attention to non-motor vehicles and
     * pedestrians. No deductions.
     */
    private fun rightTurnAtIntersectionGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "路口右转弯",
            stepSections = listOf(
                ManeuverSection(
                    title = "路口右转弯要点",
                    items = listOf(
                        "1. 提前开右转向灯 3 秒，走右转车道",
                        "2. 减速，观察右侧非机动车、行人，低速转弯"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_youzhuan_detail
        )
    }

    /**
     * The 100-point penalty for not slowing appears only inside item 2, and deductionPoints is
     * empty.
     */
    private fun pedestrianCrossingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "通过人行横道",
            stepSections = listOf(
                ManeuverSection(
                    title = "通过人行横道要点",
                    items = listOf(
                        "1. 看到对应标识，立刻轻踩刹车减速，左右观察",
                        "2. 有人通过立即停车礼让，不减速直接 100 分"
                    )
                )
            ),
            deductionPoints = listOf(),
            detailImageRes = R.drawable.ic_guodao_detail
        )
    }

    /**
     * Three steps with a target of 20-25 km/h in third gear. The single deduction line marks large
     * drift or frequent correction as failure.
     */
    private fun straightLineDrivingGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "直线行驶",
            stepSections = listOf(
                ManeuverSection(
                    title = "直线行驶要点",
                    items = listOf(
                        "1. 提前把车身摆正,双手轻握方向盘,不要死死攥住",
                        "2. 视线看向道路远方,小幅微调方向,禁止大幅度摆舵",
                        "3. 车速保持20-25km/h,稳定3挡行驶"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("扣分:方向偏移过大、频繁修正方向盘直接不合格")
            ),
            detailImageRes = R.drawable.ic_zhixian_detail
        )
    }

    /**
     * Four steps; the signal comes about 5 m before the corner and is held 3 seconds. One
     * deduction line: 10 points for signal faults, failure for touching the line.
     */
    private fun rightAngleTurnGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "直角转弯",
            stepSections = listOf(
                ManeuverSection(
                    title = "直角转弯步骤",
                    items = listOf(
                        "1. 提前对齐车道,车身远离内角边线;",
                        "2. 距离拐点5米左右开启转向灯(左/右弯对应灯光),等待3秒;",
                        "3. 车头盖住前方边线,一次性打满方向盘;",
                        "4. 车身即将平行,回正方向,关闭灯光。"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("未打灯、灯光不足3秒:直接扣10分;压线挂科")
            ),
            detailImageRes = R.drawable.ic_zhijiao_detail
        )
    }

    init {
        guides["倒车入库"] = reverseIntoGarageGuide()
        guides["侧方停车"] = sideParkingGuide()
        guides["坡道定点停车与起步"] = slopeParkingGuide()
        guides["直角转弯"] = rightAngleTurnGuide()
        guides["曲线行驶"] = curveDrivingGuide()
        guides["上车准备"] = prepareToDriveGuide()
        guides["起步"] = startUpGuide()
        guides["直线行驶"] = straightLineDrivingGuide()
        guides["加减档位操作"] = gearShiftGuide()
        guides["变更车道"] = changeLaneGuide()
        guides["超车"] = overtakeGuide()
        guides["路口直行"] = straightAtIntersectionGuide()
        guides["路口左转弯"] = leftTurnAtIntersectionGuide()
        guides["路口右转弯"] = rightTurnAtIntersectionGuide()
        guides["通过人行横道"] = pedestrianCrossingGuide()
        guides["掉头"] = uTurnGuide()
        guides["会车"] = passOncomingGuide()
        // parkByCurbGuide is declared after this block, but member functions can be called from
        // init regardless of position.
        guides["靠边停车"] = parkByCurbGuide()
    }

    /**
     * Three steps and three deduction lines. A stop 40 cm from the line costs 10 points, and 60 cm
     * fails outright. Missing both the handbrake and neutral costs 10 each, so 20 in total.
     */
    private fun parkByCurbGuide(): ManeuverInfo {
        return ManeuverInfo(
            name = "靠边停车",
            stepSections = listOf(
                ManeuverSection(
                    title = "靠边停车要点",
                    items = listOf(
                        "1. 语音播报,开启右转向灯3秒,观察右后视镜",
                        "2. 缓慢向右靠边,车身与右侧实线距离控制30cm内",
                        "3. 踩离合+刹车平稳停车,拉手刹、回空挡、关闭灯光、松安全带"
                    )
                )
            ),
            deductionPoints = listOf(
                DeductionPoint("车身距边线>30cm,扣10分"),
                DeductionPoint("距离>50cm,直接不合格"),
                DeductionPoint("停车不拉手刹、不回空挡各扣10分")
            ),
            detailImageRes = R.drawable.ic_tingche_detail
        )
    }
}
