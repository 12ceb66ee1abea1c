/*
 * Holds the fields of an upload reply: a success flag, a message, the chunk position and total, an
 * identifier and the saved file's location, each kept as a string with a plain getter and setter.
 */
package com.nordavo.administrator.childteach.entity;

public class UploadSuccessEntity {


    /**
     * Message : 返回消息
     * Chunk : 返回块数
     * Chunks : 总块数
     * IDName : GUID
     * URL : 返回保存文件信息
     */

    private String Success;
    private String Message;
    /**
     * Chunk and Chunks are text rather than numbers, so a caller comparing them must parse them
     * first; compared as strings, "10" sorts before "3".
     */
    private String Chunk;
    private String Chunks;
    private String IDName;
    private String URL;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getChunk() {
        return Chunk;
    }

    public void setChunk(String Chunk) {
        this.Chunk = Chunk;
    }

    public String getChunks() {
        return Chunks;
    }

    public void setChunks(String Chunks) {
        this.Chunks = Chunks;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String IDName) {
        this.IDName = IDName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
