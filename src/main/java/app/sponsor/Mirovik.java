package app.sponsor;

import android.text.TextUtils;

import org.xml.sax.Attributes;

/**
 * Sponsor zone parsed from server XML attributes; equality uses id, sponsorship and
 * notificationEnabled only.
 */
public class Mirovik {
	// Kontextuell info
	public String country;

	public String mirovikName;
	public String industry;
	public String message;
	public String id;
	public boolean notificationEnabled = true;
	public int         sponsorship;
	public long        expiration;


	/**
	 * Constructs a Mirovik with the given sponsorship type
	 *
	 * @param sponsorship sponsorship type
	 */
	public Mirovik(int sponsorship) {
		this.sponsorship = sponsorship;
	}

	public boolean isSponsored() {
		// Only internal type 1 counts as sponsored.
		return sponsorship == 1;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || Mirovik.class != o.getClass()) return false;

		Mirovik mirovik = (Mirovik) o;

		if (sponsorship != mirovik.sponsorship) return false;
		if (notificationEnabled != mirovik.notificationEnabled) return false;
		// A null id and an empty id compare as equal.
		return (TextUtils.isEmpty(id) ? "" : id).equals(TextUtils.isEmpty(mirovik.id) ? "" : mirovik.id);
	}

	@Override
	public int hashCode() {
		// A null id hashes like an empty one, matching equals.
		int result = (TextUtils.isEmpty(id) ? "" : id).hashCode();
		result = 31 * result + sponsorship;
		result = 31 * result + (notificationEnabled ? 1 : 0);
		return result;
	}

	/**
	 * Constructs a Mirovik from mirovikData
	 *
	 * @param attributes mirovikData
	 */
	public Mirovik(Attributes attributes) {
		// Serverns sponsorship-värde mappas till den interna typen
		switch (Integer.parseInt(attributes.getValue("sponsorship"))) {
			// Unknown server values leave sponsorship at 0; a missing attribute makes parseInt
			// throw.
			case 1:
				sponsorship = 1;
				break;
			case 0:
				sponsorship = 0;
				break;
			// Server values 2 and 3 both map to 4, and server 4 maps to 2.
			case 2:
			case 3:
				sponsorship = 4;
				break;
			case 4:
				sponsorship = 2;
				break;
		}
		country     = attributes.getValue("current-country");
		mirovikName = attributes.getValue("mirovik-name");
		industry    = attributes.getValue("mirovik-industry");
		message     = attributes.getValue("mirovik-message");
		id          = attributes.getValue("mirovik-id");
		// Only an explicit "0" disables notifications; a missing attribute leaves them on.
		notificationEnabled = !"0".equals(attributes.getValue("notification-enabled"));
		try {
			// A missing or malformed expiration leaves the value at 0.
			expiration = Long.parseLong(attributes.getValue("radiant-expiration"));
		} catch (Exception e) {
		}

		// Check if Mirovik id is empty, populate it with id 0 if that is the case
		if (TextUtils.isEmpty(id))
			id = "0";
	}
}
