/*
 * Keeps an in-memory set of ID strings parsed from the names of the files in
 * AppPaths.accompanyPath. One shared instance is built lazily through the holder class, and its
 * constructor scans the directory once. Later lookups can rescan on request. addId and removeId
 * change only the set, so the next reload replaces their effects with whatever the directory
 * holds.
 */
package com.zendavia.mobile.util;

import android.text.TextUtils;

import com.zendavia.mobile.constants.AppPaths;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件IDS的缓存
 */
public class FileIdCache {
    public static FileIdCache getInstance(){
        return InstanceHolder.instance;
    }
    private Set<String> ids = new HashSet<>();
    //根据ID添加
    public void addId(String id){
        ids.add(id);
    }
    public boolean containsLongId(long id,boolean isRefresh){
        // The long is turned into its decimal text, so 123 matches an ID parsed as "123" but not
        // "0123".
        return containsId(String.valueOf(id),isRefresh);
    }
    //判断是否包含该ID,isRefresh为true时先重新加载
    public boolean containsId(String id,boolean isRefresh){
        if(isRefresh){
            reload();
        }
        return ids.contains(id);
    }
    //从目录中文件名最后一个"_"与"."之间取出ID
    public void reload(){
        File file = new File(AppPaths.accompanyPath);
        File[] files = file.listFiles();
        // The set is cleared before the null check, so a missing or unreadable directory leaves it
        // empty.
        ids.clear();
        if(files!=null && files.length>0){
            for(int i=0;i<files.length;i++) {
                File f = files[i];
                if (f.isFile()) {
                    String name = f.getName();
                    if(!TextUtils.isEmpty(name)) {
                        // "song_123.mid" gives "123". A name with no "_" starts at index 0, so
                        // "abc.mid" gives "abc". A name with no "." after the last "_" is
                        // skipped.
                        int start = name.lastIndexOf("_")+1;
                        int end = name.lastIndexOf(".");
                        // Equal indexes still pass, so "a_.mid" adds the empty string as an ID.
                        if (end >= start) {
                            String id = name.substring(start,end);
                            ids.add(id);
                        }
                    }
                }
            }
        }
    }
    public void removeLongId(long id){
        ids.remove(String.valueOf(id));
    }
    public void removeId(String id){
        ids.remove(id);
    }
    private static class InstanceHolder{
        private static FileIdCache instance = new FileIdCache();
    }
    private FileIdCache(){
        reload();
    }
}
