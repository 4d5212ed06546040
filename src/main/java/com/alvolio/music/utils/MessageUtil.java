/*
 * Converts chat messages between MsgData objects and their XML string form, and splits typed input
 * into text and face items. generateMessageContent writes a MsgData root with fixed style
 * attributes and one Data child per item. parseMessage reads such XML back through MessageHandler.
 * parseEtContentStr turns [face_N] markers in entered text into SimpleData and FaceData items
 * ready for generateMessageContent.
 */
package com.alvolio.music.utils;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class MessageUtil {
	private static SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();

	public static String generateMessageContent(MsgData msgData) {
		String resultStr = "";
		try {
			TransformerHandler handler = factory.newTransformerHandler();
			Transformer info = handler.getTransformer();
			info.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			info.setOutputProperty(OutputKeys.VERSION, "1.0");

			OutputStream outputStream = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(outputStream);

			handler.setResult(result);

			handler.startDocument();
			AttributesImpl impl = new AttributesImpl();

			// The root's style attributes are constants, so the style fields of the passed MsgData
			// are not written.
			impl.clear();
			impl.addAttribute("", "", "underline", "", "false");
			impl.addAttribute("", "", "color", "", "0");
			impl.addAttribute("", "", "font", "", "微软雅黑");
			impl.addAttribute("", "", "size", "", "9");
			impl.addAttribute("", "", "bold", "", "false");
			impl.addAttribute("", "", "italic", "", "false");
			handler.startElement("", "", "MsgData", impl);
			for (int i = 0; i < msgData.datas.size(); i++) {
				BaseData baseData = msgData.datas.get(i);
				// Items are written in list order; an item of none of the four checked classes
				// gets no element.
				if (msgData.datas.get(i) instanceof SimpleData) {
					SimpleData simpleData = (SimpleData) baseData;
					impl.clear();
					impl.addAttribute("", "", "type", "", "0");
					handler.startElement("", "", "Data", impl);
					// Text goes in a CDATA section, so characters such as < and & are kept
					// literally.
					handler.startCDATA();
					handler.characters(simpleData.content.toCharArray(), 0, simpleData.content.length());
					handler.endCDATA();
					handler.endElement("", "", "Data");
				} else if (msgData.datas.get(i) instanceof PictureData) {
					PictureData pictureData = (PictureData) baseData;
					impl.clear();
					impl.addAttribute("", "", "type", "", "1");
					impl.addAttribute("", "", "filepath", "",
							pictureData.filepath == null ? "" : pictureData.filepath);
					impl.addAttribute("", "", "w", "", "" + pictureData.image_width);
					impl.addAttribute("", "", "h", "", "" + pictureData.image_height);
					impl.addAttribute("", "", "size", "", "" + pictureData.image_size);
					handler.startElement("", "", "Data", impl);
					handler.endElement("", "", "Data");
				} else if (msgData.datas.get(i) instanceof FaceData) {
					FaceData faceData = (FaceData) baseData;
					impl.clear();
					impl.addAttribute("", "", "type", "", "2");
					impl.addAttribute("", "", "sysfaceindex", "", String.valueOf(faceData.sysfaceindex));
					handler.startElement("", "", "Data", impl);
					handler.endElement("", "", "Data");
				} else if (msgData.datas.get(i) instanceof GameShareData) {
					GameShareData gameShareData = (GameShareData) baseData;
					impl.clear();
					// The item's own type is written, so both 3 and 6 are read back correctly by
					// MessageHandler.
					impl.addAttribute("", "", "type", "", String.valueOf(gameShareData.type));
					// String.valueOf writes a null field as the text "null".
					impl.addAttribute("", "", "content", "", String.valueOf(gameShareData.content));
					impl.addAttribute("", "", "id", "", String.valueOf(gameShareData.id));
					impl.addAttribute("", "", "name", "", String.valueOf(gameShareData.name));
					impl.addAttribute("", "", "image_url", "", String.valueOf(gameShareData.image_url));
					impl.addAttribute("", "", "url", "", String.valueOf(gameShareData.url));
					handler.startElement("", "", "Data", impl);
					handler.endElement("", "", "Data");
				}

			}
			handler.endElement("", "", "MsgData");
			handler.endDocument();
			resultStr = outputStream.toString();

			// Drops everything up to and including the XML declaration's closing ?>, so the result
			// starts at the MsgData element.
			resultStr = resultStr.substring(resultStr.indexOf("?>") + 2);
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Returns an empty string if the transformer could not be created or writing failed.
		return resultStr;

	}

	public static MsgData parseMessage(String message) {
		MsgData msgData = null;
		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// 禁止解析外部实体，不支持时忽略
			try {
				// Disabling external entities stops the parser from loading files or URLs named in
				// the message; a factory that rejects these features is used as is.
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			SAXParser parser;
			parser = parserFactory.newSAXParser();
			MessageHandler messageHandler = new MessageHandler("MsgData");
			// getBytes uses the platform default charset; any failure, including a
			// NumberFormatException from the handler, is caught and null is returned.
			parser.parse(new ByteArrayInputStream(message.getBytes()), messageHandler);
			msgData = messageHandler.getMsgData();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msgData;
	}

	/**
	 * 将Edittext上形如[face_70]这样的转成符合协议的list直接发送
	 */
	public static List<BaseData> parseEtContentStr(String content) {
		List<BaseData> result = new ArrayList<BaseData>();
		// Matches face markers numbered 1 to 71 with no leading zero, e.g. [face_7] or [face_71];
		// [face_0], [face_07] and [face_72] stay in the text.
		Pattern mPattern = Pattern.compile("\\[face_(([1-9]|[1-6]\\d)|(70|71))\\]");// 正则表达式
		Matcher matcher = mPattern.matcher(content);
		int start = 0;
		while (matcher.find()) {
			int startIndex = matcher.start();
			// Text before each marker is always added, even when empty, so "[face_3]" yields an
			// empty SimpleData followed by FaceData 3.
			result.add(new SimpleData(0,
					StringUtils.isEmpty(content.substring(start, startIndex)) ? "" : content.substring(start, startIndex)));
			String gString = matcher.group();
			if (!gString.startsWith("[face_")) {
				gString = BaseApplication.getInstance().zh2FileNameMap.get(gString);
			}
			result.add(
					new FaceData(2, Integer.parseInt(gString.replace("[face_", "").replace("]", "")))); // 结果处理，增加表情标签
			start = matcher.end();
		}
		// Trace: "ab[face_3]c" gives SimpleData "ab" and FaceData 3, then this adds the trailing
		// "c".
		if (start < content.length()) {
			result.add(new SimpleData(content.substring(start, content.length()))); // 把最后一个表情之后的文字放入list
		}
		// Only empty content reaches here, since non-empty input always adds an item above; it
		// yields one SimpleData holding that content.
		if (result.size() == 0) {
			result.add(new SimpleData(content)); // 内容为空时，放入空文字
		}
		return result;
	}
}
