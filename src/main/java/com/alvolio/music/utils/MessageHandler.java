/*
 * SAX handler that rebuilds a MsgData from message XML. startDocument creates the result, the
 * MsgData start tag fills the style fields, and each Data start tag appends one BaseData subtype
 * chosen by its type attribute. Character data is gathered in a builder and, at end tags, stored
 * as the content of the latest item when that item is plain text. The result is read with
 * getMsgData after parsing ends.
 */
package com.alvolio.music.utils;

import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MessageHandler extends DefaultHandler{
	String nodeName = null;
	
	private MsgData msgData;
	private BaseData baseData;
	
	private StringBuilder builder;
	
	public MessageHandler(String nodeName) 
	{
	        this.nodeName = nodeName; 
	 }
	
	public MsgData getMsgData()
	{
		return msgData;
	}
	
	@Override
	public void startDocument() throws SAXException {
		System.out.println("--startDocument()--");
		
		// Fresh objects per document, so a second parse with the same handler does not mix in
		// earlier items.
		msgData=new MsgData();
		builder=new StringBuilder();
		
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		System.out.println("--startElement()--"+qName);
		
		switch (qName) {
		case "MsgData":
		{
			if(attributes!=null)
			{
				// Integer.parseInt throws NumberFormatException when color or size is absent or
				// not an integer, which aborts the whole parse.
				msgData.color=Integer.parseInt(attributes.getValue("color"));
				
				
				msgData.bold=Boolean.parseBoolean(attributes.getValue("bold"));
				msgData.font=attributes.getValue("font");
				msgData.italic=Boolean.parseBoolean(attributes.getValue("italic"));
				msgData.size=Integer.parseInt(attributes.getValue("size"));
				msgData.underline=attributes.getValue("underline");
			}
				break;
		}
		case "Data":
		{
			int type=Integer.parseInt(attributes.getValue("type"));
			// Type 0 and unknown values become SimpleData; types 3 and 6 both become GameShareData
			// with the same attributes, told apart only by the stored type.
			switch (type) {
			case 0:
				baseData=new SimpleData();
				break;
			case 1:
				baseData=new PictureData();
				PictureData pictureData=(PictureData) baseData;
				pictureData.filepath=attributes.getValue("filepath");
				
				// Dimensions may be decimals and are truncated, e.g. h="120.7" gives 120.
				double h=Double.parseDouble(attributes.getValue("h"));
				pictureData.image_height=(int) h;
				
				double w=Double.parseDouble(attributes.getValue("w"));
				pictureData.image_width=(int) w;
			
				double size=Double.parseDouble(attributes.getValue("size"));
				pictureData.image_size = (int) size;
				
				break;
			case 2:
				baseData=new FaceData();
				FaceData faceData=(FaceData) baseData;
				faceData.sysfaceindex=Integer.parseInt(attributes.getValue("sysfaceindex"));
				
				break;
			case 3:
				baseData=new GameShareData();
				GameShareData gameShareData=(GameShareData)baseData;
				gameShareData.content=attributes.getValue("content");
				gameShareData.id=attributes.getValue("id");
				gameShareData.image_url=attributes.getValue("image_url");
				gameShareData.name=attributes.getValue("name");
				gameShareData.url=attributes.getValue("url");
				
				break;
			case 6:
				baseData = new GameShareData();
				GameShareData gamePKData=(GameShareData)baseData;
				gamePKData.content=attributes.getValue("content");
				gamePKData.id=attributes.getValue("id");
				gamePKData.image_url=attributes.getValue("image_url");
				gamePKData.name=attributes.getValue("name");
				gamePKData.url=attributes.getValue("url");
				break;
			default:
				baseData=new SimpleData();
				break;
			}
			// The raw type is kept even for unknown values, e.g. 5 gives a SimpleData with type 5,
			// which endElement will not fill with text.
			baseData.type=type;
			msgData.datas.add(baseData);
			break;
		}
		default:
			break;
		}
		// Clearing at each start tag means the builder holds only the text read since the latest
		// start tag.
		builder.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		super.characters(ch, start, length);
		System.out.println("--characters()--");
		
		// One text node may arrive in several calls, so pieces are appended rather than assigned.
		builder.append(ch,start,length);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		System.out.println("--endElement()--"+qName);
		
		//如果builder.toString()为""，则说明元素里没有文本内容
		if(!builder.toString().trim().equals(""))
		{
			if(baseData.type==0)
			{
				SimpleData simpleData=(SimpleData)baseData;
				simpleData.content = StringUtils.isEmpty(builder.toString()) ? "" : builder.toString();
			}
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		System.out.println("--endDocument()--");
		super.endDocument();
	}

}
