/*
 * Holds the shared string keys and int codes for message extras, chat types, custom message types,
 * games and coins. Several custom message types come in pairs: a string name plus an int code
 * running from 1001 to 1005, and the two halves of a pair must be changed together.
 */
package com.torvolia.ease;

public class EaseConstant {
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String AD = "ad";

    public static final String SEND_TYPE = "send";
    public static final String TIP_TYPE = "tip";
    public static final String CILVER_NUM = "cilver";

    /**
     * Custom type pairs: "image_and_text" goes with 1001, "send_glod" with 1002, "game_glod" with
     * 1003, "tips" with 1004 and "inviteEmp" with 1005.
     */
    public static final String TYPE_IMAGE_AND_TEXT = "image_and_text";
    public static final int TYPE_IMAGE_AND_TEXT_VALUE = 1001;

    public static final String TYPE_SEND_GLOD = "send_glod";
    public static final int TYPE_SEND_GLOD_VALUE = 1002;

    public static final String TYPE_GLOD_GAME = "game_glod";
    public static final int TYPE_GLOD_GAME_VALUE = 1003;

    /**
     * Its value is "tips", not "tip", so it stays distinct from TIP_TYPE above even though the two
     * names look alike.
     */
    public static final String TYPE_SEND_MARK = "tips";
    public static final int TYPE_SEND_MARK_VALUE = 1004;


    /**
     * The string constant and its int partner below have different name stems; find the pair by
     * the 1005 code rather than by the name.
     */
    public static final String TYPE_SEND_SHOPS = "inviteEmp";
    public static final int TYPE_SHOPS_INVI_VALUE = 1005;


    public static final String GAME_TYPE = "game";
    public static final String GAME_ACCEPT = "accept";
    public static final String GAME_NUMBER = "number";
    public static final String GAME_SKYNUM = "num";
    public static final String GAME_VCTORY = "vctory";

    public static final String ACTION = "action";

    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    public static final String EXTRA_USER_ID = "userId";

    /**
     * Key for the chat type extra; the values stored under it are the ints CHATTYPE_SINGLE (1),
     * CHATTYPE_GROUP (2) and CHATTYPE_CHATROOM (3).
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";

    /**
     * @说明 单聊
     */
    public static final int CHATTYPE_SINGLE = 1;

    /**
     * @说明 群聊
     */
    public static final int CHATTYPE_GROUP = 2;

    /**
     * @说明 聊天室
     */
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * @说明 @消息的成员列表
     */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * @说明 @所有人 的标识
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    /**
     * @说明 判断是否是大表情信息
     */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /**
     * @说明 大表情所展示的名称
     */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    /**
     * GOLDTYPE (0) and CILVERTYPE (1) are int codes; GOLD_TYPE further down is a different thing,
     * the string key "goldType".
     */
    public static final int GOLDTYPE = 0;

    public static final int CILVERTYPE = 1;

    /**
     * The constant's name and its key differ: the string actually stored is "batchNo".
     */
    public static final String COINNUMBER = "batchNo";

    public static final String COINTYPE = "coinType";

    public static final String COINNUM = "coinNum";

    public static final String GOLD_TYPE = "goldType";

    public static final String IS_GAME = "isGame";
}
