// Stand-in for the app's web service, the SOAP 1.1 .asmx service (MobileAppWebService.asmx) that
// com.lanrolor.model.SoapComs calls, which can't be had here. It answers every method SoapComs names
// from the data file beside it (class-path resource /contentserver/content.xml), computing each answer
// from that data and the request, and serves the images that the data names (GET /images/<name>.png).
// Plain Java: the JDK's HTTP server, DOM and StAX only.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ContentServer {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NS = "http://www.webservice.example/";
	private static final String PATH = "/developers/mobileApp/MobileAppWebService.asmx";
	private static final int PAGE_SIZE = 10;

	private static final int ERR_UNKNOWN_ITEM = 1;
	private static final int ERR_UNKNOWN_APP = 2;
	private static final int ERR_SIGN_IN = 3;
	private static final int ERR_NAME_TAKEN = 4;
	private static final int ERR_TERMS = 5;
	private static final int ERR_SIGN_UP_FIELDS = 6;
	private static final int ERR_NO_REGISTRATION = 7;

	private final HttpServer server;
	private final String base;
	private final Document data;
	/** Every element of the data that has an ItemId child (items, packages, dates, works), by that id. */
	private final Map<String, Element> byId = new HashMap<>();
	private final Map<String, String> c2dm = new LinkedHashMap<>();

	/** A request that can't be read: answered with a SOAP fault. */
	private static class Fault extends Exception {
		private static final long serialVersionUID = 1L;

		Fault(String message) {
			super(message);
		}
	}

	private ContentServer(HttpServer server) throws IOException {
		this.server = server;
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		try (InputStream in = ContentServer.class.getResourceAsStream("/contentserver/content.xml")) {
			if (in == null) {
				throw new IOException("/contentserver/content.xml is not on the class path");
			}
			data = parse(in);
		} catch (SAXException e) {
			throw new IOException("content.xml: " + e.getMessage(), e);
		}
		dropBlanks(data.getDocumentElement());
		for (Element id : list(data.getElementsByTagName("ItemId"))) {
			byId.putIfAbsent(id.getTextContent().trim(), (Element) id.getParentNode());
		}
		server.createContext(PATH, this::soap);
		server.createContext("/images/", this::image);
	}

	/** Starts a server on 127.0.0.1 at the port (0: any free one). */
	public static ContentServer start(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ContentServer contentServer = new ContentServer(server);
			server.start();
			return contentServer;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return base + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** Registration id -> device id, as YtsoRegisterC2dm kept them and YtsoUnRegisterC2dm left them. */
	public Map<String, String> c2dmRegistrations() {
		synchronized (c2dm) {
			return new LinkedHashMap<>(c2dm);
		}
	}

	/** Serves until killed, at the port in args[0] (default 8080). */
	public static void main(String[] args) {
		ContentServer contentServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Serving " + contentServer.url());
	}

	// ---- HTTP

	private synchronized void soap(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] reply;
		try {
			try {
				if (!"POST".equals(exchange.getRequestMethod())) {
					throw new Fault("Only POST is served here");
				}
				Element call = call(exchange);
				String method = call.getLocalName();
				String action = exchange.getRequestHeaders().getFirst("SOAPAction");
				if (action != null && !action.replace("\"", "").trim().equals(NS + method)) {
					throw new Fault("SOAPAction " + action + " does not match " + method);
				}
				Map<String, String> params = new HashMap<>();
				for (Element param : children(call)) {
					params.put(param.getLocalName(), param.getTextContent());
				}
				Element ds = parse(null).createElement("MobileAppDs");
				ds.getOwnerDocument().appendChild(ds);
				answer(method, params, exchange.getRequestHeaders().getFirst("CID"), ds);
				reply = write(method, ds, null, null);
			} catch (Fault f) {
				status = 500;
				reply = write(null, null, "soap:Client", f.getMessage());
			} catch (RuntimeException e) {
				status = 500;
				reply = write(null, null, "soap:Server", String.valueOf(e));
			}
		} catch (XMLStreamException | SAXException e) {
			throw new IOException(e);
		}
		send(exchange, status, "text/xml; charset=utf-8", reply);
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/images/".length());
		InputStream in = null;
		if ("GET".equals(exchange.getRequestMethod()) && name.matches("[A-Za-z0-9_-]+\\.png")) {
			in = ContentServer.class.getResourceAsStream("/contentserver/images/" + name);
		}
		if (in == null) {
			send(exchange, 404, "text/plain; charset=utf-8", ("No image " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		try (InputStream png = in) {
			send(exchange, 200, "image/png", png.readAllBytes());
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The method element inside the request's soap:Body. */
	private static Element call(HttpExchange exchange) throws Fault, IOException {
		Document request;
		try {
			request = parse(exchange.getRequestBody());
		} catch (SAXException e) {
			throw new Fault("Malformed request: " + e.getMessage());
		}
		Element envelope = request.getDocumentElement();
		Element body = null;
		if (ENV.equals(envelope.getNamespaceURI()) && "Envelope".equals(envelope.getLocalName())) {
			for (Element child : children(envelope)) {
				if (ENV.equals(child.getNamespaceURI()) && "Body".equals(child.getLocalName())) {
					body = child;
				}
			}
		}
		if (body == null) {
			throw new Fault("The request is no SOAP 1.1 envelope with a Body");
		}
		List<Element> calls = children(body);
		if (calls.isEmpty() || !NS.equals(calls.get(0).getNamespaceURI())) {
			throw new Fault("The Body holds no method of " + NS);
		}
		return calls.get(0);
	}

	/** A reply envelope: MethodResponse / MethodResult / MobileAppDs, or a soap:Fault when method is null. */
	private byte[] write(String method, Element ds, String faultCode, String faultString) throws XMLStreamException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(bytes, "utf-8");
		xml.writeStartDocument("utf-8", "1.0");
		xml.writeStartElement("soap", "Envelope", ENV);
		xml.writeNamespace("soap", ENV);
		xml.writeStartElement("soap", "Body", ENV);
		if (method != null) {
			xml.writeStartElement(method + "Response");
			xml.writeDefaultNamespace(NS);
			xml.writeStartElement(method + "Result");
			write(xml, ds);
			xml.writeEndElement();
			xml.writeEndElement();
		} else {
			xml.writeStartElement("soap", "Fault", ENV);
			xml.writeStartElement("faultcode");
			xml.writeCharacters(faultCode);
			xml.writeEndElement();
			xml.writeStartElement("faultstring");
			xml.writeCharacters(faultString);
			xml.writeEndElement();
			xml.writeEndElement();
		}
		xml.writeEndElement();
		xml.writeEndElement();
		xml.writeEndDocument();
		xml.close();
		return bytes.toByteArray();
	}

	/** Writes an element of the reply, with {base} in its text made this server's address. */
	private void write(XMLStreamWriter xml, Element element) throws XMLStreamException {
		xml.writeStartElement(element.getTagName());
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node attribute = element.getAttributes().item(i);
			xml.writeAttribute(attribute.getNodeName(), attribute.getNodeValue());
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				write(xml, (Element) child);
			} else if (child instanceof Text) {
				xml.writeCharacters(child.getNodeValue().replace("{base}", base));
			}
		}
		xml.writeEndElement();
	}

	// ---- the methods

	private void answer(String method, Map<String, String> p, String cid, Element ds) throws Fault {
		switch (method) {
		case "YtsoInitializeApp": {
			Element app = app(cid, ds);
			if (app != null) {
				for (Element part : children(app)) {
					copy(part, ds, part.getTagName());
				}
			}
			break;
		}
		case "YtsoWhatsNew":
		case "ContributorRecentItems": {
			// What's new is the app's first page of recent items; ContributorRecentItems goes on
			// after lastItemIndex, the index of the last item already received (-1 for none).
			boolean whatsNew = method.equals("YtsoWhatsNew");
			int start = whatsNew ? 0 : intParam(p, "lastItemIndex") + 1;
			Element app = app(cid, ds);
			List<Element> recent = new ArrayList<>();
			for (String id : app == null ? new String[0] : ids(app, "recent")) {
				if (byId.containsKey(id)) {
					recent.add(byId.get(id));
				}
			}
			results(ds, recent, start, PAGE_SIZE, "Item");
			Element featured = app == null ? null : byId.get(app.getAttribute("featured"));
			if (whatsNew && featured != null) {
				copy(featured, add(ds, "YtsoFeatured", null), "Item");
			}
			break;
		}
		case "Performances": {
			// One Package per performance date, by date; upcoming: only dates after the data's today.
			int start = intParam(p, "startIndex");
			boolean upcoming = boolParam(p, "upcoming");
			String today = data.getDocumentElement().getAttribute("today");
			List<Element> dates = new ArrayList<>();
			for (Element date : list(group("Events").getElementsByTagName("PerfDate"))) {
				if (!upcoming || date.getAttribute("when").substring(0, 10).compareTo(today) > 0) {
					dates.add(date);
				}
			}
			dates.sort(Comparator.comparing(date -> date.getAttribute("when")));
			results(ds, dates, start, PAGE_SIZE, "Package");
			break;
		}
		case "PerformanceDetails": {
			String id = String.valueOf(intParam(p, "itemId"));
			Element date = find("Events", "PerfDate", id);
			if (date == null) {
				error(ds, ERR_UNKNOWN_ITEM, "There is no performance date " + id + ".");
			} else {
				eventPackage(date, ds);
			}
			break;
		}
		case "MusicList":
			results(ds, children(group("Music")), intParam(p, "startIndex"), PAGE_SIZE, "Package");
			break;
		case "MusicDetails":
			single(ds, "Music", "Package", p);
			break;
		case "VideosList": {
			int start = intParam(p, "startIndex");
			Element app = app(cid, ds);
			results(ds, app == null ? new ArrayList<>() : videos("cid", app.getAttribute("cid")), start, PAGE_SIZE, "Item");
			break;
		}
		case "VideosListByCid":
			results(ds, videos("cid", String.valueOf(intParam(p, "cid"))), intParam(p, "startIndex"), PAGE_SIZE, "Item");
			break;
		case "YtsoInstrVideosByInstrument":
			results(ds, videos("instr", String.valueOf(intParam(p, "instrId"))), intParam(p, "startIndex"), PAGE_SIZE, "Item");
			break;
		case "YtsoClassVideosByInstrument":
			results(ds, videos("classes", String.valueOf(intParam(p, "instrId"))), intParam(p, "startIndex"), PAGE_SIZE, "Item");
			break;
		case "YtsoVideoDetails":
			single(ds, "Videos", "Item", p);
			break;
		case "YtsoVideoWinnerInfo": {
			// The winner's description when the author won, and the author's other videos.
			String author = param(p, "youTubeUsername");
			String id = String.valueOf(intParam(p, "itemId"));
			if (find("Videos", "Item", id) == null) {
				error(ds, ERR_UNKNOWN_ITEM, "There is no video " + id + ".");
			}
			for (Element winner : children(group("Winners"))) {
				if (winner.getAttribute("author").equals(author)) {
					add(ds, "WinnerDescription", winner.getTextContent());
				}
			}
			List<Element> others = new ArrayList<>();
			for (Element video : children(group("Videos"))) {
				if (text(video, "Author").equals(author) && !text(video, "ItemId").equals(id)) {
					others.add(video);
				}
			}
			results(ds, others, 0, Integer.MAX_VALUE, "Item");
			break;
		}
		case "FeedList": {
			// itemType -1 (or All, 0) gives every entry.
			int type = intParam(p, "itemType");
			List<Element> entries = new ArrayList<>();
			for (Element entry : children(group("Feed"))) {
				if (type <= 0 || text(entry, "ItemType").equals(String.valueOf(type))) {
					entries.add(entry);
				}
			}
			results(ds, entries, intParam(p, "startIndex"), PAGE_SIZE, "Item");
			break;
		}
		case "FeedEntryDetails":
			single(ds, "Feed", "Item", p);
			break;
		case "LinkDetails":
			single(ds, "Links", "Item", p);
			break;
		case "ContributorProfiles": {
			Element app = app(cid, ds);
			for (Element link : children(group("Links"))) {
				if (app != null && listed(link, "cid", app.getAttribute("cid"))) {
					copy(link, ds, "Item");
				}
			}
			break;
		}
		case "ContributorPhotos": {
			String photosCid = String.valueOf(intParam(p, "cid"));
			for (Element photo : children(group("Photos"))) {
				if (listed(photo, "cid", photosCid)) {
					copy(photo, ds, "Photo");
				}
			}
			break;
		}
		case "SignIn": {
			String username = param(p, "username");
			String password = param(p, "password");
			Element user = user(username);
			if (user == null || !user.getAttribute("password").equals(password)) {
				error(ds, ERR_SIGN_IN, "The user name or password is wrong.");
			} else {
				copy(user, ds, "User");
			}
			break;
		}
		case "SignUp":
			signUp(p, ds);
			break;
		case "YtsoRegisterC2dm": {
			String registrationId = param(p, "registrationId");
			String deviceId = param(p, "deviceId");
			if (registrationId.trim().isEmpty()) {
				error(ds, ERR_NO_REGISTRATION, "No registration id was given.");
			} else {
				synchronized (c2dm) {
					c2dm.put(registrationId, deviceId);
				}
			}
			break;
		}
		case "YtsoUnRegisterC2dm": {
			String registrationId = param(p, "registrationId");
			synchronized (c2dm) {
				c2dm.remove(registrationId);
			}
			break;
		}
		default:
			throw new Fault("Unknown method " + method);
		}
	}

	private void signUp(Map<String, String> p, Element ds) throws Fault {
		String email = param(p, "email").trim();
		String username = param(p, "username").trim();
		String password = param(p, "password");
		if (!boolParam(p, "termsAccepted")) {
			error(ds, ERR_TERMS, "The terms of use must be accepted.");
		} else if (email.isEmpty() || username.isEmpty() || password.isEmpty()) {
			error(ds, ERR_SIGN_UP_FIELDS, "Email, user name and password are needed.");
		} else if (user(username) != null) {
			error(ds, ERR_NAME_TAKEN, "The user name " + username + " is taken.");
		} else {
			Element users = group("Users");
			int userId = 1;
			for (Element user : children(users)) {
				userId = Math.max(userId, Integer.parseInt(text(user, "UserId")) + 1);
			}
			Element user = add(users, "User", null);
			user.setAttribute("password", password);
			user.setAttribute("email", email);
			add(user, "UserId", String.valueOf(userId));
			add(user, "Username", username);
			copy(user, ds, "User");
		}
	}

	/** The app of the CID header, or null after adding an Error. */
	private Element app(String cid, Element ds) {
		for (Element app : children(group("Apps"))) {
			if (cid != null && app.getAttribute("cid").equals(cid.trim())) {
				return app;
			}
		}
		error(ds, ERR_UNKNOWN_APP, "There is no application " + cid + ".");
		return null;
	}

	private Element user(String username) {
		for (Element user : children(group("Users"))) {
			if (text(user, "Username").equalsIgnoreCase(username.trim())) {
				return user;
			}
		}
		return null;
	}

	/** The videos whose attribute (cid, instr or classes) lists the id. */
	private List<Element> videos(String attribute, String id) {
		List<Element> videos = new ArrayList<>();
		for (Element video : children(group("Videos"))) {
			if (listed(video, attribute, id)) {
				videos.add(video);
			}
		}
		return videos;
	}

	/** The data element named tag with that ItemId inside the group, or null. */
	private Element find(String group, String tag, String id) {
		Element element = byId.get(id);
		if (element != null && element.getTagName().equals(tag)) {
			for (Node n = element; n != null; n = n.getParentNode()) {
				if (n == group(group)) {
					return element;
				}
			}
		}
		return null;
	}

	/** The item or package of the itemId parameter under its own name, or an Error. */
	private void single(Element ds, String group, String tag, Map<String, String> p) throws Fault {
		String id = String.valueOf(intParam(p, "itemId"));
		Element element = find(group, tag, id);
		if (element == null) {
			error(ds, ERR_UNKNOWN_ITEM, "There is no item " + id + ".");
		} else {
			copy(element, ds, tag);
		}
	}

	/** A performance date's event as a Package: that date as PerfDate, the package's other dates as PerfDates. */
	private void eventPackage(Element date, Element into) {
		Element pkg = copy(date.getParentNode().getParentNode(), into, "Package");
		Element dates = children(pkg, "PerfDates").get(0);
		for (Element other : children(dates, "PerfDate")) {
			if (text(other, "ItemId").equals(text(date, "ItemId"))) {
				dates.removeChild(other);
			}
		}
		copy(date, pkg, "PerfDate");
	}

	/** Results with hasMore, holding the page of size items from start (PerfDates become their event's Package). */
	private void results(Element ds, List<Element> all, int start, int size, String name) {
		start = Math.max(start, 0);
		int end = (int) Math.min((long) start + size, all.size());
		Element results = add(ds, "Results", null);
		results.setAttribute("hasMore", end < all.size() ? "yes" : "no");
		for (int i = start; i < end; i++) {
			if (all.get(i).getTagName().equals("PerfDate") && name.equals("Package")) {
				eventPackage(all.get(i), results);
			} else {
				copy(all.get(i), results, name);
			}
		}
	}

	private static void error(Element ds, int errorId, String message) {
		List<Element> errors = children(ds, "Errors");
		Element error = add(errors.isEmpty() ? add(ds, "Errors", null) : errors.get(0), "Error", null);
		add(error, "ErrorId", String.valueOf(errorId));
		add(error, "ErrorMessage", message);
	}

	// ---- parameters

	private static String param(Map<String, String> p, String name) throws Fault {
		String value = p.get(name);
		if (value == null) {
			throw new Fault("Parameter " + name + " is missing");
		}
		return value;
	}

	private static int intParam(Map<String, String> p, String name) throws Fault {
		try {
			return Integer.parseInt(param(p, name).trim());
		} catch (NumberFormatException e) {
			throw new Fault("Parameter " + name + " is no integer: " + p.get(name));
		}
	}

	private static boolean boolParam(Map<String, String> p, String name) throws Fault {
		String value = param(p, name).trim();
		if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
			throw new Fault("Parameter " + name + " is no boolean: " + value);
		}
		return value.equalsIgnoreCase("true");
	}

	// ---- DOM

	/** Parses the stream, or makes an empty document for null. */
	private static Document parse(InputStream in) throws IOException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setIgnoringComments(true);
		try {
			return in == null ? factory.newDocumentBuilder().newDocument() : factory.newDocumentBuilder().parse(in);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drops the blank text between elements, so replies hold none. */
	private static void dropBlanks(Element element) {
		for (Node child = element.getFirstChild(); child != null; ) {
			Node next = child.getNextSibling();
			if (child instanceof Element) {
				dropBlanks((Element) child);
			} else if (child instanceof Text && child.getNodeValue().trim().isEmpty()) {
				element.removeChild(child);
			}
			child = next;
		}
	}

	/** Copies an element's content (not its attributes, the server's own keys) into a new child named name. */
	private static Element copy(Node source, Element into, String name) {
		Element element = add(into, name, null);
		for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				copy(child, element, ((Element) child).getTagName());
			} else if (child instanceof Text) {
				element.appendChild(into.getOwnerDocument().createTextNode(child.getNodeValue()));
			}
		}
		return element;
	}

	private static Element add(Element into, String name, String text) {
		Element element = into.getOwnerDocument().createElement(name);
		if (text != null) {
			element.setTextContent(text);
		}
		into.appendChild(element);
		return element;
	}

	private Element group(String name) {
		return children(data.getDocumentElement(), name).get(0);
	}

	private static List<Element> list(NodeList nodes) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	private static List<Element> children(Node parent) {
		return children(parent, null);
	}

	/** The child elements named name (all for null). */
	private static List<Element> children(Node parent, String name) {
		List<Element> elements = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (name == null || name.equals(((Element) child).getTagName()))) {
				elements.add((Element) child);
			}
		}
		return elements;
	}

	private static String text(Element element, String name) {
		List<Element> found = children(element, name);
		return found.isEmpty() ? "" : found.get(0).getTextContent().trim();
	}

	private static String[] ids(Element element, String attribute) {
		String value = element.getAttribute(attribute).trim();
		return value.isEmpty() ? new String[0] : value.split("\\s+");
	}

	private static boolean listed(Element element, String attribute, String id) {
		return Arrays.asList(ids(element, attribute)).contains(id);
	}
}
