/*
 * Holds the outcome of a scan as one map per file category, most named after a file extension.
 * Each map sends a Long key to the list of File objects grouped under it. The maps are filled
 * through the setters and read through the getters, and nothing here builds, merges or validates
 * the groups. Every map starts null until its setter runs. The getters hand back the stored map
 * itself, so changes made through one holder are seen by every other holder. HashMap, ArrayList,
 * File and Long are all Serializable, so the whole object can travel in an Intent extra or a
 * Bundle.
 */
package com.quanoro.remover.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serialization writes each non-null map together with its Files, and a File records only its
 * path. A deserialized result therefore points at the same paths, which may have been deleted or
 * changed since the scan.
 */
public class ScanResult implements Serializable {
    /**
     * The class never reads the Long key. Within one map, equal keys share a single entry, so a
     * later put under the same key replaces the earlier list.
     */
    private HashMap<Long, ArrayList<File>> oggGroups;
    private HashMap<Long, ArrayList<File>> pdfGroups;
    private HashMap<Long, ArrayList<File>> pngGroups;
    private HashMap<Long, ArrayList<File>> txtGroups;
    private HashMap<Long, ArrayList<File>> vcfGroups;
    private HashMap<Long, ArrayList<File>> wavGroups;
    private HashMap<Long, ArrayList<File>> webmGroups;
    private HashMap<Long, ArrayList<File>> xlsxGroups;
    private HashMap<Long, ArrayList<File>> xmlGroups;
    private HashMap<Long, ArrayList<File>> zipGroups;
    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit; the
     * accessors drop it as get3gpGroups and set3gpGroups.
     */
    private HashMap<Long, ArrayList<File>> _3gpGroups;
    private HashMap<Long, ArrayList<File>> aacGroups;
    private HashMap<Long, ArrayList<File>> amrGroups;
    private HashMap<Long, ArrayList<File>> apkGroups;
    private HashMap<Long, ArrayList<File>> bmpGroups;
    private HashMap<Long, ArrayList<File>> cacheGroups;
    private HashMap<Long, ArrayList<File>> cssGroups;
    private HashMap<Long, ArrayList<File>> datGroups;
    private HashMap<Long, ArrayList<File>> docGroups;
    private HashMap<Long, ArrayList<File>> docxGroups;
    private HashMap<Long, ArrayList<File>> emptyshowGroups;
    private HashMap<Long, ArrayList<File>> flacGroups;
    private HashMap<Long, ArrayList<File>> gifGroups;
    private HashMap<Long, ArrayList<File>> htmlGroups;
    private HashMap<Long, ArrayList<File>> jpegGroups;
    private HashMap<Long, ArrayList<File>> jpgGroups;
    private HashMap<Long, ArrayList<File>> jsGroups;
    private HashMap<Long, ArrayList<File>> m4aGroups;
    private HashMap<Long, ArrayList<File>> mkvGroups;
    private HashMap<Long, ArrayList<File>> mp3Groups;
    private HashMap<Long, ArrayList<File>> mp4Groups;
    private HashMap<Long, ArrayList<File>> nomediaGroups;

    /**
     * Returns the live map, or null if setWavGroups has not run; iterating a null result throws
     * NullPointerException.
     */
    public HashMap<Long, ArrayList<File>> getWavGroups() {
        return this.wavGroups;
    }

    public HashMap<Long, ArrayList<File>> getWebmGroups() {
        return this.webmGroups;
    }

    public HashMap<Long, ArrayList<File>> getXlsxGroups() {
        return this.xlsxGroups;
    }

    public HashMap<Long, ArrayList<File>> getXmlGroups() {
        return this.xmlGroups;
    }

    public HashMap<Long, ArrayList<File>> getZipGroups() {
        return this.zipGroups;
    }

    public HashMap<Long, ArrayList<File>> get3gpGroups() {
        return this._3gpGroups;
    }

    /**
     * Stores the caller's map by reference without copying, so later edits the caller makes still
     * show up in this result; passing null clears the category.
     */
    public void setAacGroups(HashMap<Long, ArrayList<File>> groups) {
        this.aacGroups = groups;
    }

    public void setAmrGroups(HashMap<Long, ArrayList<File>> groups) {
        this.amrGroups = groups;
    }

    public void setApkGroups(HashMap<Long, ArrayList<File>> groups) {
        this.apkGroups = groups;
    }

    public void setBmpGroups(HashMap<Long, ArrayList<File>> groups) {
        this.bmpGroups = groups;
    }

    public void setDocGroups(HashMap<Long, ArrayList<File>> groups) {
        this.docGroups = groups;
    }

    public void setDocxGroups(HashMap<Long, ArrayList<File>> groups) {
        this.docxGroups = groups;
    }

    public void setFlacGroups(HashMap<Long, ArrayList<File>> groups) {
        this.flacGroups = groups;
    }

    public void setGifGroups(HashMap<Long, ArrayList<File>> groups) {
        this.gifGroups = groups;
    }

    public void setHtmlGroups(HashMap<Long, ArrayList<File>> groups) {
        this.htmlGroups = groups;
    }

    public void setJpegGroups(HashMap<Long, ArrayList<File>> groups) {
        this.jpegGroups = groups;
    }

    public void setJpgGroups(HashMap<Long, ArrayList<File>> groups) {
        this.jpgGroups = groups;
    }

    public void setM4aGroups(HashMap<Long, ArrayList<File>> groups) {
        this.m4aGroups = groups;
    }

    public void setMkvGroups(HashMap<Long, ArrayList<File>> groups) {
        this.mkvGroups = groups;
    }

    public void setMp3Groups(HashMap<Long, ArrayList<File>> groups) {
        this.mp3Groups = groups;
    }

    public void setMp4Groups(HashMap<Long, ArrayList<File>> groups) {
        this.mp4Groups = groups;
    }

    public void setOggGroups(HashMap<Long, ArrayList<File>> groups) {
        this.oggGroups = groups;
    }

    public void setPdfGroups(HashMap<Long, ArrayList<File>> groups) {
        this.pdfGroups = groups;
    }

    public void setPngGroups(HashMap<Long, ArrayList<File>> groups) {
        this.pngGroups = groups;
    }

    public void setTxtGroups(HashMap<Long, ArrayList<File>> groups) {
        this.txtGroups = groups;
    }

    public void setVcfGroups(HashMap<Long, ArrayList<File>> groups) {
        this.vcfGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getAacGroups() {
        return this.aacGroups;
    }

    public void setWavGroups(HashMap<Long, ArrayList<File>> groups) {
        this.wavGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getAmrGroups() {
        return this.amrGroups;
    }

    public void setWebmGroups(HashMap<Long, ArrayList<File>> groups) {
        this.webmGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getApkGroups() {
        return this.apkGroups;
    }

    public void setXlsxGroups(HashMap<Long, ArrayList<File>> groups) {
        this.xlsxGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getBmpGroups() {
        return this.bmpGroups;
    }

    public void setXmlGroups(HashMap<Long, ArrayList<File>> groups) {
        this.xmlGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getCacheGroups() {
        return this.cacheGroups;
    }

    public void setCacheGroups(HashMap<Long, ArrayList<File>> groups) {
        this.cacheGroups = groups;
    }

    public void setZipGroups(HashMap<Long, ArrayList<File>> groups) {
        this.zipGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getCssGroups() {
        return this.cssGroups;
    }

    public void setCssGroups(HashMap<Long, ArrayList<File>> groups) {
        this.cssGroups = groups;
    }

    public void set3gpGroups(HashMap<Long, ArrayList<File>> groups) {
        this._3gpGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getDatGroups() {
        return this.datGroups;
    }

    public void setDatGroups(HashMap<Long, ArrayList<File>> groups) {
        this.datGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getDocGroups() {
        return this.docGroups;
    }

    public HashMap<Long, ArrayList<File>> getDocxGroups() {
        return this.docxGroups;
    }

    public HashMap<Long, ArrayList<File>> getEmptyshowGroups() {
        return this.emptyshowGroups;
    }

    public HashMap<Long, ArrayList<File>> getFlacGroups() {
        return this.flacGroups;
    }

    public HashMap<Long, ArrayList<File>> getGifGroups() {
        return this.gifGroups;
    }

    public HashMap<Long, ArrayList<File>> getHtmlGroups() {
        return this.htmlGroups;
    }

    public HashMap<Long, ArrayList<File>> getJpegGroups() {
        return this.jpegGroups;
    }

    public HashMap<Long, ArrayList<File>> getJpgGroups() {
        return this.jpgGroups;
    }

    public HashMap<Long, ArrayList<File>> getJsGroups() {
        return this.jsGroups;
    }

    public void setJsGroups(HashMap<Long, ArrayList<File>> groups) {
        this.jsGroups = groups;
    }

    public HashMap<Long, ArrayList<File>> getM4aGroups() {
        return this.m4aGroups;
    }

    public HashMap<Long, ArrayList<File>> getMkvGroups() {
        return this.mkvGroups;
    }

    public HashMap<Long, ArrayList<File>> getMp3Groups() {
        return this.mp3Groups;
    }

    public HashMap<Long, ArrayList<File>> getMp4Groups() {
        return this.mp4Groups;
    }

    public HashMap<Long, ArrayList<File>> getNomediaGroups() {
        return this.nomediaGroups;
    }

    public HashMap<Long, ArrayList<File>> getOggGroups() {
        return this.oggGroups;
    }

    public HashMap<Long, ArrayList<File>> getPdfGroups() {
        return this.pdfGroups;
    }

    public HashMap<Long, ArrayList<File>> getPngGroups() {
        return this.pngGroups;
    }

    public HashMap<Long, ArrayList<File>> getTxtGroups() {
        return this.txtGroups;
    }

    /**
     * As with every getter here, null means the category was never set, while an empty map means
     * it was set but holds no groups.
     */
    public HashMap<Long, ArrayList<File>> getVcfGroups() {
        return this.vcfGroups;
    }
}
