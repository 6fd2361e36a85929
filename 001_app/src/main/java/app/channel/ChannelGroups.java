/*
 * Builds the app's own fixed channel groups and classifies groups that come in. Each create method
 * fills a Channel.PGroup builder with a type, a constant id and a display name, then wraps the
 * result in a GroupItem. The exception is createAllLocalGroup, which returns the bare PGroup. The
 * is methods are predicates that return false for null; the rest test either the group's type enum
 * or its exact id string. No state is kept, so every call returns a new object.
 */
package app.channel;

import android.text.TextUtils;

import api.live.Channel;

public class ChannelGroups {

    /**
     * The id is a local constant rather than one from the server, and isFavGroup checks only the
     * type, not this id.
     */
    public static GroupItem createFavGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeFav);
        groupBuilder.setGId("ID_GROUP_FAV");
        groupBuilder.setGName("收藏频道");

        GroupItem groupItem = new GroupItem(groupBuilder.build(), "");
        return groupItem;
    }

    /**
     * Unlike the other factories, this one returns the PGroup itself and leaves wrapping to the
     * caller. Its type satisfies both isAllLocalGroup and isLocalAreaGroup.
     */
    public static Channel.PGroup createAllLocalGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeAlllocal);
        groupBuilder.setGId("ID_GROUP_alllocal");
        groupBuilder.setGName("地方频道");
        return groupBuilder.build();
    }

    public static GroupItem createMemberGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeProduct);
        groupBuilder.setGId("ID_GROUP_PRODUCT");
        groupBuilder.setGName("会员中心");

        GroupItem groupItem = new GroupItem(groupBuilder.build(), "");
        return groupItem;
    }

    public static GroupItem createSelfBuildGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeSelfBuild);
        groupBuilder.setGId("ID_GROUP_SELFBUILD");
        groupBuilder.setGName("自建频道");

        GroupItem groupItem = new GroupItem(groupBuilder.build(), "");
        return groupItem;
    }

    /**
     * Works as an alias: it returns exactly what createSelfBuildGroup builds, a new item on each
     * call.
     */
    public static GroupItem createCustomGroup() {
        return createSelfBuildGroup();
    }

    /**
     * After the full group is wrapped, setGroup swaps the item's group for a second PGroup that
     * carries only the same id. That second group's type and name stay at their builder defaults.
     */
    public static GroupItem createSettingsGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeSet);
        groupBuilder.setGId("ID_GROUP_SET");
        groupBuilder.setGName("设置中心");
        GroupItem groupItem = new GroupItem(groupBuilder.build(), "");
        Channel.PGroup.Builder setBuilder = Channel.PGroup.newBuilder();
        setBuilder.setGId("ID_GROUP_SET");
        groupItem.setGroup(setBuilder.build());
        return groupItem;
    }

    /**
     * Built the same way as the favourites, member and self-build groups; the display name is a
     * fixed literal.
     */
    public static GroupItem createSpecialGroup() {
        Channel.PGroup.Builder groupBuilder = Channel.PGroup.newBuilder();
        groupBuilder.setTp(Channel.PgType.PgTypeSpecial);
        groupBuilder.setGId("ID_GROUP_SPECIAL");
        groupBuilder.setGName("欧洲杯");

        GroupItem groupItem = new GroupItem(groupBuilder.build(), "");
        return groupItem;
    }

    /**
     * Tests by id: an exact, case-sensitive match, so a group of any type with this id passes.
     */
    public static boolean isDsaqGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-dsaq");

    }

    /**
     * Tests by type: it compares the enum from getTp and ignores the id.
     */
    public static boolean isCctvGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeCctv;
    }

    public static boolean isEtlyGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-etly");
    }

    public static boolean isClassicGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeClassic;
    }

    public static boolean isBxxjGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-bxxj");
    }

    public static boolean isFavGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeFav;
    }

    public static boolean isHistoryGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeHis;
    }

    public static boolean isHjndGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-hjnd");
    }

    /**
     * Tests the same type as isLocalAreaGroup, so the two always agree; PgTypeLocal is a separate
     * type, checked by isLocalGroup.
     */
    public static boolean isAllLocalGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeAlllocal;
    }

    public static boolean isProductGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeProduct;
    }

    public static boolean isDsjtGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-dsjt");

    }

    public static boolean isLocalGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeLocal;
    }

    public static boolean isLocalAreaGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeAlllocal;
    }

    public static boolean isSelfBuildGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeSelfBuild;
    }

    public static boolean isSpecialGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeSpecial;
    }

    public static boolean isZzjlGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-zzjl");

    }

    public static boolean isWsGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return group.getTp() == Channel.PgType.PgTypeWs;
    }

    public static boolean isXztaGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-xzta");
    }

    /**
     * Unlike the other id checks, this id has no prefix, so an id such as the prefixed form does
     * not match.
     */
    public static boolean isYslbGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "yslb");
    }

    public static boolean isYylsGroup(Channel.PGroup group) {
        if (group == null)
            return false;
        return TextUtils.equals(group.getGId(), "lb-yyls");
    }

}
