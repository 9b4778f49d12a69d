/*
 * Wraps single elements (text, face, image, custom, sound, file) into new TIMMessages for sending,
 * and turns received TIMMessages into MessageTxt objects with one TIMElemJlim per element. The
 * text, face, image and custom builders wrap the message in a MessageInfo, while the sound and
 * file builders return the bare TIMMessage. Typing notices, recognised by their exact custom data,
 * are dropped on conversion, so a converted list can be shorter than its input.
 */
package com.dorrobex.tencentmi.modules.message;

import android.content.Context;

import com.dorrobex.tencentmi.modules.TIMElemJlim;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the messages that the module sends, each with one element, and converts received
 * messages to MessageTxt for JS.
 */
public class MessageInfoUtil {

    /** The custom data of a typing notice, which tells the peer that the user is typing. */
    public static final String TYPING = "{\"userAction\":\"typing\"}";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Every builder goes through here, so each built message holds exactly one element.
     */
    private static TIMMessage message(TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return new MessageInfo(message(elem));
    }

    public static MessageInfo buildCustomFaceMessage(int index, String data) {
        TIMFaceElem elem = new TIMFaceElem();
        elem.setIndex(index);
        // String data travels as UTF-8 bytes, and toElemJlim decodes it with the same charset, so
        // a face sent with data "wink" reads back as "wink".
        elem.setData(data.getBytes(UTF8));
        return new MessageInfo(message(elem));
    }

    /** The image is sent as it is on disk; compressed is what the page asked for. */
    public static MessageInfo buildImageMessage(String path, boolean compressed) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        return new MessageInfo(message(elem));
    }

    public static MessageInfo buildCustomMessage(String data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(UTF8));
        elem.setDesc(desc);
        return new MessageInfo(message(elem));
    }

    public static TIMMessage buildAudioMessage(String path, int duration) {
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        return message(elem);
    }

    /** Without a name the file is sent under its own. */
    public static TIMMessage buildFileMessage(Context context, String path, String fileName) {
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // A null or empty name falls back to the path's last segment: "/x/fs/clip" with no name is
        // sent as "clip".
        elem.setFileName(fileName == null || fileName.isEmpty() ? new File(path).getName() : fileName);
        return message(elem);
    }

    public static boolean isTyping(TIMMessage message) {
        // Only a message of exactly one custom element whose bytes equal TYPING counts; the same
        // data alongside another element, or any other custom data, is an ordinary message.
        return message.getElementCount() == 1 && message.getElement(0) instanceof TIMCustomElem
                && Arrays.equals(TYPING.getBytes(UTF8), ((TIMCustomElem) message.getElement(0)).getData());
    }

    /**
     * Each message adds zero or one entries, in input order.
     */
    public static List<MessageTxt> TIMMessages2MessageTxts(List<TIMMessage> messages, boolean isGroup) {
        List<MessageTxt> list = new ArrayList<>();
        for (TIMMessage message : messages) {
            list.addAll(TIMMessage2MessageTxt(message, isGroup));
        }
        return list;
    }

    /** One MessageTxt for a message; none for a typing notice. */
    public static List<MessageTxt> TIMMessage2MessageTxt(TIMMessage message, boolean isGroup) {
        List<MessageTxt> list = new ArrayList<>();
        if (isTyping(message)) {
            return list;
        }
        MessageTxt txt = new MessageTxt();
        txt.setIsRead(message.isRead());
        txt.setSender(message.getSender());
        txt.setPeer(message.getConversation().getPeer());
        txt.setMsgId(message.getMsgId());
        txt.setTimestamp(message.timestamp());
        // C2C conversations map to 1 and every other type to 2.
        txt.setType(message.getConversation().getType().equals(TIMConversationType.C2C) ? 1 : 2);
        // Concatenating with an empty string turns the unique id into its decimal text.
        txt.setUniqueId(message.getMsgUniqueId() + "");
        // The sequence field carries the same message id as msgId.
        txt.setSeq(message.getMsgId());
        txt.setPeerReaded(message.isPeerReaded());
        txt.setMessageStatus(message.status());
        // The group name is filled only when the caller says the message is from a group;
        // otherwise it stays unset.
        if (isGroup) {
            txt.setGroupName(message.getConversation().getGroupName());
        }
        List<TIMElemJlim> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(toElemJlim(message.getElement(i)));
        }
        txt.setElems(elems);
        list.add(txt);
        return list;
    }

    private static TIMElemJlim toElemJlim(TIMElem elem) {
        // Only the fields of the element's own class are set; an element of any other class yields
        // just its type.
        TIMElemJlim jlim = new TIMElemJlim();
        jlim.type = elem.getType();
        if (elem instanceof TIMTextElem) {
            jlim.text = ((TIMTextElem) elem).getText();
        } else if (elem instanceof TIMFaceElem) {
            jlim.index = ((TIMFaceElem) elem).getIndex();
            jlim.data = new String(((TIMFaceElem) elem).getData(), UTF8);
        } else if (elem instanceof TIMCustomElem) {
            jlim.data = new String(((TIMCustomElem) elem).getData(), UTF8);
            jlim.desc = ((TIMCustomElem) elem).getDesc();
        } else if (elem instanceof TIMImageElem) {
            jlim.path = ((TIMImageElem) elem).getPath();
            // Image and sound names come from the last segment of their path, while a file element
            // keeps the name it was sent with.
            jlim.fileName = new File(jlim.path).getName();
            jlim.fileSize = ((TIMImageElem) elem).getImageSize();
        } else if (elem instanceof TIMSoundElem) {
            jlim.path = ((TIMSoundElem) elem).getPath();
            jlim.fileName = new File(jlim.path).getName();
            jlim.fileSize = ((TIMSoundElem) elem).getDataSize();
            jlim.duration = ((TIMSoundElem) elem).getDuration();
        } else if (elem instanceof TIMFileElem) {
            jlim.path = ((TIMFileElem) elem).getPath();
            jlim.fileName = ((TIMFileElem) elem).getFileName();
            jlim.fileSize = ((TIMFileElem) elem).getFileSize();
        }
        return jlim;
    }
}
