/*
 * Builds an XML request as an in-memory DOM tree and serializes it to text through Android's
 * XmlSerializer. A caller first calls createRoot, takes the root from getRoot, and passes it or
 * its descendants as parent to the add methods, each of which creates elements from the shared
 * document and appends them. buildXml or toString then walks the tree from rootElement through the
 * recursive writeNode. Most single-value elements carry their data in a "val" attribute rather
 * than as text. Missing required inputs raise IllegalArgumentException, while empty WLAN,
 * neighbour-cell and position-level values are simply skipped.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.util.Xml;

import com.cmcc.api.fpp.bean.CellBean;
import com.cmcc.api.fpp.bean.ServiceInfo;
import com.cmcc.api.fpp.bean.UploadRecord;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class LoginXmlBuilder
{

    /**
     * Creates every element this class makes. DOM rejects appending a node made by a different
     * Document, so any parent passed in must come from this same builder instance.
     */
    private org.w3c.dom.Document document = null;
    public static final String ATTR_VAL = "val";
    /**
     * Serialization starts here; it stays null until createRoot runs. createRoot does not attach
     * it to document, so the output depends only on what hangs under this element.
     */
    private org.w3c.dom.Element rootElement = null;

    public LoginXmlBuilder() throws SAXException, ParserConfigurationException
    {
        // The error handler only matters when parsing; newDocument builds an empty tree without
        // reading any input.
        DocumentBuilder builder2 = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder2.setErrorHandler(new XmlErrorHandler()); 
        document = builder2.newDocument();
    }

    /**
     * Walks the tree depth-first. Text nodes become escaped character data; elements become a
     * start tag, their attributes, their children in document order, then the matching end tag.
     */
    private void writeNode(org.w3c.dom.Node tmpNode, XmlSerializer serializer)
    {
        try
        {
            if (tmpNode.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
            {
                serializer.text(tmpNode.getNodeValue());
            } 
            else
            {
                String eltName = tmpNode.getNodeName();
                serializer.startTag("", eltName);

                String value = tmpNode.getNodeValue();
                /*
                 * 此处 value 会为 null(文本是存放在子节点中的).
                 */
                if (value != null)
                {
                    serializer.text(value);
                }

                /*
                 * 1.该节点附加属性如 id = "2"
                 */
                NamedNodeMap attributes = tmpNode.getAttributes();
                // Attributes are written right after startTag and before any child, since
                // XmlSerializer accepts attribute() only while the start tag is still open.
                int len = attributes.getLength();
                for (int i = 0; i < len; i++)
                {
                    org.w3c.dom.Node attr = attributes.item(i);
                    serializer.attribute("", attr.getNodeName(), attr.getNodeValue());
                }

                /*
                 * 2.递归处理内部节点信息(复合型)
                 */
                NodeList list = tmpNode.getChildNodes();
                len = list.getLength();
                for (int i = 0; i < len; i++)
                {
                    org.w3c.dom.Node tmp = list.item(i);
                    writeNode(tmp, serializer);
                }

                // The end tag reuses the node's own name so it always matches the startTag written
                // above, at every depth of the recursion.
                serializer.endTag("", tmpNode.getNodeName());
            }
            

        } 
        catch (Exception e)
        {
            // Exceptions are rethrown unchecked, so serialization stops and the caller's catch
            // returns null instead of incomplete XML.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Returns the serialized tree in a new StringBuffer, or null when serialization fails. An
     * example is a call before createRoot: rootElement.getNodeName() throws, and the catch below
     * prints the error and swallows it.
     */
    public StringBuffer buildXml()
    {
        StringBuffer xmlBuff = null;
        if (document != null)
        {
            try
            {
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter stringWriter = new StringWriter();
                serializer.setOutput(stringWriter);
                // With false, the declaration carries standalone='no'. The encoding name only
                // appears in the declaration, because the output goes to a StringWriter of
                // characters.
                serializer.startDocument("UTF-8", false);
                // With a root named Req this yields <!DOCTYPE Req SYSTEM "Req.dtd">. The leading
                // space is needed because docdecl appends the text directly after <!DOCTYPE.
                serializer.docdecl(" " + rootElement.getNodeName() + " SYSTEM \"" + rootElement.getNodeName() + ".dtd\"");
                writeNode(rootElement, serializer);
                serializer.endDocument();
                // The buffer is created only after endDocument, so a failure anywhere above leaves
                // xmlBuff null rather than partly filled.
                xmlBuff = new StringBuffer();
                xmlBuff.append(stringWriter.toString());
            } 
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return xmlBuff;
    }

    /**
     * Replaces any earlier root, so elements already appended under the old root drop out of later
     * output. Names that DeviceInfoUtil.isEmpty rejects are refused.
     */
    public void createRoot(String rootName)
    {
        if (DeviceInfoUtil.isEmpty(rootName))
        {

            throw new IllegalArgumentException();

        }

        rootElement = document.createElement(rootName);

    }

    /**
     * Only parent is checked; the three strings go into the model, os and version attributes
     * exactly as given.
     */
    public void addPhoneInfo(String phoneModle, String os, String verion, org.w3c.dom.Element parent)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element phoneInfo = document.createElement("PhoneInfo");
        phoneInfo.setAttribute("model", phoneModle);
        phoneInfo.setAttribute("os", os);
        phoneInfo.setAttribute("version", verion);

        parent.appendChild(phoneInfo);
    }

    public void addUpId(String upId, org.w3c.dom.Element parent)
    {
        if (DeviceInfoUtil.isEmpty(upId) || parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element upIdElement = document.createElement("UpId");
        upIdElement.setAttribute(ATTR_VAL, upId);

        parent.appendChild(upIdElement);
    }

    /**
     * Writes a RecNum count followed by one UpRec per record. For three records the output is
     * RecNum val="3", then three UpRec siblings. A null or empty list throws, and each item is
     * cast to UploadRecord, so any other element type raises ClassCastException.
     */
    public void addUpRecords(List records, org.w3c.dom.Element parent)
    {
        if (records == null || records.size() <= 0 || parent == null)
        {
            throw new IllegalArgumentException();
        }
        int recNum = records.size();
        org.w3c.dom.Element recNumBean = document.createElement("RecNum");
        recNumBean.setAttribute(ATTR_VAL, String.valueOf(recNum));
        parent.appendChild(recNumBean);
        for (int i = 0; i < recNum; i++)
        {
            UploadRecord record = (UploadRecord) records.get(i);
            org.w3c.dom.Element upRec = document.createElement("UpRec");
            org.w3c.dom.Element timeElement = document.createElement("Time");
            timeElement.setAttribute(ATTR_VAL, record.getTime());
            upRec.appendChild(timeElement);
            // UpRec children keep a fixed order. Time comes first, then UserInfo and CellInfo,
            // then NeighboringCellInfo when present, then LocInfo. WLANIdentifier, WLANMatcher,
            // WLANSSID and WLANCAPA follow, each only when its value is non-empty.
            addUserInfoRecord(upRec, record);
            addCellRecord(upRec, record);
            addNeighboringCellRecord(upRec, record);
            addLocInfo(upRec, record);
            addWlanIdentifier(upRec, record.getWlanIdentifier());
            addWlanMatcher(upRec, record.getWlanMatcher());
            addWlanSsid(upRec, record.getWlanSsid());
            addWlanCapaOptional(upRec, record.getWlanCapabilities());
            parent.appendChild(upRec);
        }
    }

    public void addJarInfo(org.w3c.dom.Element parent)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element jarInfo = document.createElement("JarInfo");
        // The version attribute is the literal on this line and is the same on every call.
        jarInfo.setAttribute("version", "V2.6.0");
        parent.appendChild(jarInfo);
    }

    /**
     * Reads neighbour-cell data from the device through DeviceInfoUtil. The element is added only
     * when that string is non-empty, so with no neighbour data no NeighboringCellInfo element
     * appears.
     */
    public void addNeighboringCells(org.w3c.dom.Element parent, Context context)
    {
        if (parent == null || context == null)
        {
            throw new IllegalArgumentException();
        }
        String neighboringCells = DeviceInfoUtil.getNeighboringCellInfo(context);
        if (!DeviceInfoUtil.isEmpty(neighboringCells))
        {
            org.w3c.dom.Element neighboringCellInfo = document.createElement("NeighboringCellInfo");
            neighboringCellInfo.setAttribute(ATTR_VAL, neighboringCells);
            parent.appendChild(neighboringCellInfo);
        }
    }

    /**
     * mcc and mnc come from the device through context, while lac, cid, rss and sid come from
     * cell. cell is not null-checked, so the caller must supply one.
     */
    public void addCellInfo(org.w3c.dom.Element parent, Context context, CellBean cell)
    {
        if (parent == null || context == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element cellInfo = document.createElement("CellInfo");
        cellInfo.setAttribute("mcc", DeviceInfoUtil.getMcc(context));
        cellInfo.setAttribute("mnc", DeviceInfoUtil.getMnc(context));
        cellInfo.setAttribute("lac", String.valueOf(cell.getLac()));
        cellInfo.setAttribute("cid", String.valueOf(cell.getCid()));
        cellInfo.setAttribute("rss", String.valueOf(cell.getRss()));
        cellInfo.setAttribute("sid", String.valueOf(cell.getSid()));

        parent.appendChild(cellInfo);

    }

    /**
     * Numbers are written with String.valueOf, so a latitude of 39.5 becomes "39.5". A Location
     * without altitude reports 0.0, which gives h="0.0".
     */
    public void addCoord(org.w3c.dom.Element parent, Location location)
    {
        if (parent == null || location == null)
        {
            throw new IllegalArgumentException();
        }
        double lat = 0;
        double lon = 0;
        double h = 0;
        lat = location.getLatitude();
        lon = location.getLongitude();
        h = location.getAltitude();

        org.w3c.dom.Element coord = document.createElement("Coord");
        coord.setAttribute("lat", String.valueOf(lat));
        coord.setAttribute("lon", String.valueOf(lon));
        coord.setAttribute("h", String.valueOf(h));

        parent.appendChild(coord);
    }

    /**
     * Unlike addCellRecord, a null record is skipped silently here. Latitude and longitude are
     * copied as strings from the record, and h is always written as "0".
     */
    public void addLocInfo(org.w3c.dom.Element parent, UploadRecord record)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        if (record == null)
        {
            return;
        }
        org.w3c.dom.Element locInfo = document.createElement("LocInfo");
        locInfo.setAttribute("lat", record.getLatitude());
        locInfo.setAttribute("lon", record.getLongitude());
        locInfo.setAttribute("h", "0");

        parent.appendChild(locInfo);
    }

    /**
     * Appends eleven single-value elements in a fixed order, from SPID through Version. fields is
     * not null-checked and must be non-null.
     */
    public void addServiceFields(org.w3c.dom.Element parent, ServiceInfo fields)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element spidField = document.createElement("SPID");
        spidField.setAttribute(ATTR_VAL, fields.getSpid());
        parent.appendChild(spidField);
        org.w3c.dom.Element servIDField = document.createElement("ServID");
        servIDField.setAttribute(ATTR_VAL, fields.getServId());
        parent.appendChild(servIDField);
        org.w3c.dom.Element sourceField = document.createElement("Source");
        sourceField.setAttribute(ATTR_VAL, fields.getSource());
        parent.appendChild(sourceField);
        org.w3c.dom.Element timeField = document.createElement("Time");
        timeField.setAttribute(ATTR_VAL, fields.getTime());
        parent.appendChild(timeField);
        org.w3c.dom.Element imeiField = document.createElement("Imei");
        imeiField.setAttribute(ATTR_VAL, fields.getImei());
        parent.appendChild(imeiField);
        org.w3c.dom.Element imsiField = document.createElement("Imsi");
        imsiField.setAttribute(ATTR_VAL, fields.getImsi());
        parent.appendChild(imsiField);
        org.w3c.dom.Element uaField = document.createElement("UserAgent");
        uaField.setAttribute(ATTR_VAL, fields.getUserAgent());
        parent.appendChild(uaField);
        org.w3c.dom.Element posCacheField = document.createElement("PosCache");
        posCacheField.setAttribute(ATTR_VAL, fields.getPosCache());
        parent.appendChild(posCacheField);
        org.w3c.dom.Element errCodeField = document.createElement("ErrCode");
        errCodeField.setAttribute(ATTR_VAL, fields.getErrCode());
        parent.appendChild(errCodeField);
        org.w3c.dom.Element exceptionField = document.createElement("Exception");
        exceptionField.setAttribute(ATTR_VAL, fields.getException());
        parent.appendChild(exceptionField);
        org.w3c.dom.Element sdkVersion = document.createElement("Version");
        sdkVersion.setAttribute(ATTR_VAL, fields.getVersion());
        parent.appendChild(sdkVersion);
    }

    public void addParams(org.w3c.dom.Element parent, String paramsStr)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        if (DeviceInfoUtil.isEmpty(paramsStr))
        {
            return;
        } 
        else
        {
            // The bar is escaped because split takes a regular expression. For "a=1|b=2|c|d=e=f",
            // the pieces are "a=1", "b=2", "c" and "d=e=f".
            String[] paramsArr = paramsStr.split("\\|");
            if (paramsArr.length > 0)
            {
                for (int i = 0; i < paramsArr.length; i++)
                {
                    String[] param = paramsArr[i].split("=");
                    // Only exact name=value pairs survive. In the example, a=1 and b=2 become
                    // Param elements, while "c" (one part) and "d=e=f" (three parts) are dropped.
                    // "k=" is dropped too, since split discards trailing empty strings and leaves
                    // one part.
                    if (param.length == 2)
                    {
                        org.w3c.dom.Element paramField = document.createElement("Param");
                        paramField.setAttribute("name", param[0]);
                        paramField.setAttribute(ATTR_VAL, param[1]);
                        parent.appendChild(paramField);
                    }
                }

            }
        }

    }

    /**
     * The element name comes from the caller, so it must be a legal XML name; otherwise
     * createElement throws DOMException. ErrDesc is looked up from errCode through DeviceInfoUtil.
     */
    public void addErrInfo(org.w3c.dom.Element parent, String errInfoName, String errCode)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(errInfoName) || DeviceInfoUtil.isEmpty(errCode))
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element errInfo = document.createElement(errInfoName);
        String errDesc = "";
        errDesc = DeviceInfoUtil.getErrorDescription(errCode);
        errInfo.setAttribute("ErrCode", errCode);
        errInfo.setAttribute("ErrDesc", errDesc);
        parent.appendChild(errInfo);
    }

    public void addPosType(org.w3c.dom.Element parent, String posType)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(posType))
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element posTypeField = document.createElement("PosType");
        posTypeField.setAttribute(ATTR_VAL, posType);
        parent.appendChild(posTypeField);
    }

    public void addSpid(String spid, org.w3c.dom.Element parent)
    {
        if (DeviceInfoUtil.isEmpty(spid) || parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element spidElement = document.createElement("SPID");
        spidElement.setAttribute(ATTR_VAL, spid);
        parent.appendChild(spidElement);
    }

    public void addCellRecord(org.w3c.dom.Element parent, UploadRecord record)
    {
        if (parent == null || record == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element cellInfo = document.createElement("CellInfo");
        cellInfo.setAttribute("mcc", record.getMcc());
        cellInfo.setAttribute("mnc", record.getMnc());
        cellInfo.setAttribute("lac", String.valueOf(record.getLac()));
        cellInfo.setAttribute("cid", String.valueOf(record.getCid()));
        cellInfo.setAttribute("sid", String.valueOf(record.getSid()));
        cellInfo.setAttribute("rss", String.valueOf(record.getRss()));
        parent.appendChild(cellInfo);
    }

    /**
     * Wraps the pairs in a Params element. An empty params string adds no Params at all, but a
     * non-empty string without any valid pair still adds an empty Params.
     */
    public void addParamsElement(org.w3c.dom.Element parent, String params)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        if (DeviceInfoUtil.isEmpty(params))
        {
            return;
        }
        org.w3c.dom.Element paramsElement = document.createElement("Params");
        addParams(paramsElement, params);
        parent.appendChild(paramsElement);

    }

    /**
     * Like the WLAN helpers, and unlike most add methods, a null parent is ignored rather than
     * rejected: nothing is written and nothing is thrown.
     */
    public void addPosLevel(String posLevel, org.w3c.dom.Element parent)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(posLevel))
        {
            return;
        }
        org.w3c.dom.Element posLevelElement = document.createElement("PosLevel");
        posLevelElement.setAttribute(ATTR_VAL, posLevel);

        parent.appendChild(posLevelElement);

    }

    /**
     * Only parent is checked; record must be non-null because its getters are called directly. The
     * element has the same shape as in addUserInfoFromContext, but holds the recorded values
     * instead of live device values.
     */
    public void addUserInfoRecord(org.w3c.dom.Element parent, UploadRecord record)
    {
        if (parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element userInfo = document.createElement("UserInfo");
        userInfo.setAttribute("imei", record.getImei());
        userInfo.setAttribute("imsi", record.getImsi());
        userInfo.setAttribute("UserAgent", record.getUserAgent());
        parent.appendChild(userInfo);
    }

    /**
     * Produces the same WLANCAPA element as addWlanCapaOptional; addUpRecords calls the latter.
     */
    public void addWlanCapa(org.w3c.dom.Element parent, String wlanCAPABILITIES)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(wlanCAPABILITIES))
        {
            return;
        }
        org.w3c.dom.Element wifiCapaElement = document.createElement("WLANCAPA");
        wifiCapaElement.setAttribute(ATTR_VAL, wlanCAPABILITIES);
        parent.appendChild(wifiCapaElement);
    }

    /**
     * Returns null until createRoot has been called. Only elements appended under this root,
     * directly or through descendants, appear in the serialized output.
     */
    public org.w3c.dom.Element getRoot()
    {
        return rootElement;
    }

    /**
     * Only null is rejected here. The value is not passed through DeviceInfoUtil.isEmpty as
     * addUpId and addSpid do, so an empty time still yields a Time element.
     */
    public void addTime(String time, org.w3c.dom.Element parent)
    {
        if (time == null || parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element timeElement = document.createElement("Time");
        timeElement.setAttribute(ATTR_VAL, time);
        parent.appendChild(timeElement);
    }

    public void addUserInfoFromContext(org.w3c.dom.Element parent, Context context)
    {
        if (context == null || parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element userInfo = document.createElement("UserInfo");
        userInfo.setAttribute("imei", DeviceInfoUtil.getImei(context));
        userInfo.setAttribute("imsi", DeviceInfoUtil.getImsi(context));
        userInfo.setAttribute("UserAgent", DeviceInfoUtil.getUserAgent());
        parent.appendChild(userInfo);
    }

    /**
     * Accuracy is a float written with String.valueOf, so an accuracy of 25 metres becomes "25.0".
     */
    public void addErrRange(org.w3c.dom.Element parent, Location location)
    {
        if (parent == null || location == null)
        {
            throw new IllegalArgumentException();
        }
        float accuracy = 0;
        accuracy = location.getAccuracy();
        org.w3c.dom.Element errRange = document.createElement("ErrRange");
        errRange.setAttribute(ATTR_VAL, String.valueOf(accuracy));
        parent.appendChild(errRange);
    }

    /**
     * record is read inside the guard itself, so it must be non-null. An empty neighbour string or
     * a null parent just adds nothing.
     */
    public void addNeighboringCellRecord(org.w3c.dom.Element parent, UploadRecord record)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(record.getNeighboringCellInfo()))
        {
            return;
        }
        org.w3c.dom.Element neighboringCellInfo = document.createElement("NeighboringCellInfo");
        neighboringCellInfo.setAttribute(ATTR_VAL, record.getNeighboringCellInfo());
        parent.appendChild(neighboringCellInfo);
    }

    public void addWlanSsid(org.w3c.dom.Element parent, String value)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(value))
        {
            return;
        }
        org.w3c.dom.Element wlanSsid =
                document.createElement("WLANSSID");
        wlanSsid.setAttribute(ATTR_VAL, value);
        parent.appendChild(wlanSsid);
    }

    public void addServId(String servId, org.w3c.dom.Element parent)
    {
        if (DeviceInfoUtil.isEmpty(servId) || parent == null)
        {
            throw new IllegalArgumentException();
        }
        org.w3c.dom.Element servIdElement = document.createElement("ServID");
        servIdElement.setAttribute(ATTR_VAL, servId);
        parent.appendChild(servIdElement);
    }

    public void addWlanMatcher(org.w3c.dom.Element parent, String value)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(value))
        {
            return;
        }
        org.w3c.dom.Element wlanMatcherElement =
                document.createElement("WLANMatcher");
        wlanMatcherElement.setAttribute(ATTR_VAL, value);
        parent.appendChild(wlanMatcherElement);
    }

    public void addWlanCapaOptional(org.w3c.dom.Element parent, String capabilities)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(capabilities))
        {
            return;
        }
        org.w3c.dom.Element wlanCapaElement =
                document.createElement("WLANCAPA");
        wlanCapaElement.setAttribute(ATTR_VAL, capabilities);
        parent.appendChild(wlanCapaElement);
    }

    /**
     * Serializes exactly as buildXml does but returns a String. It returns null on any failure,
     * including a call before createRoot.
     */
    @Override
    public String toString()
    {
        String xml = null;
        if (document != null)
        {
            try
            {
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter stringWriter = new StringWriter();
                serializer.setOutput(stringWriter);
                serializer.startDocument("UTF-8", false);
                serializer.docdecl(" " + rootElement.getNodeName() + " SYSTEM \"" + rootElement.getNodeName() + ".dtd\"");
                writeNode(rootElement, serializer);
                serializer.endDocument();
                xml = stringWriter.toString();
            } 
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return xml;
    }

    /**
     * Optional like the other WLAN helpers: a null parent or an empty value adds nothing.
     */
    public void addWlanIdentifier(org.w3c.dom.Element parent, String value)
    {
        if (parent == null || DeviceInfoUtil.isEmpty(value))
        {
            return;
        }
        org.w3c.dom.Element wlanIdentifierElement =
                document.createElement("WLANIdentifier");
        wlanIdentifierElement.setAttribute(ATTR_VAL, value);
        parent.appendChild(wlanIdentifierElement);
    }
}
