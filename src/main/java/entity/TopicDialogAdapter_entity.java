package entity;

/** A row of the vote sheet: option name, its letter, and type 1 when it is the chosen one. */
public class TopicDialogAdapter_entity {

	private String txt;
	private String txta;
	private int type;

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getTxta() {
		return txta;
	}

	public void setTxta(String txta) {
		this.txta = txta;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
