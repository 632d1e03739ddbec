/*
 * Holds one uploaded photo's id, kind, timestamp, name, path and rank. buildPhotoList uses a
 * non-null path to reuse an existing ProgramItem and otherwise wraps the item in a loader.
 */
package com.telteria.gallery.together.model;

public class PhotoItem {

    int rank;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

    public PhotoItem() {
        super();
    }

    /**
     * id, name and rank keep their defaults of 0 and null.
     */
    public PhotoItem(int kind, long timestamp, String path) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.path = path;
    }

    /** * 当地文件id */
    long id;

    int kind;
    /** * 时间戳 */
    long timestamp;

    /** * 名称 */
    String name;

    /** * 本地路径 */
    String path;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }
}
