package com.xd.yq.wx.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static void unzip(File zipFile, String descDir, boolean deleteAfter) throws IOException {    
        File pathFile = new File(descDir);    
        if(!pathFile.exists()){    
            pathFile.mkdirs();    
        }    
        String basePath = pathFile.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
            
        ZipFile zip = new ZipFile(zipFile);  
        for(Enumeration entries = zip.entries(); entries.hasMoreElements();){    
            ZipEntry entry = (ZipEntry)entries.nextElement();    
            String zipEntryName = entry.getName();    
            InputStream in = zip.getInputStream(entry);    
                
            // 解压后的文件路径    
            String outPath = descDir+File.separator+zipEntryName;
            outPath = new String(outPath.getBytes("8859_1"), "GB2312");
            //判断路径是否存在,不存在则创建文件路径    
            File file = new File(outPath);    
            if (!file.getCanonicalPath().startsWith(basePath)) {
                in.close();
                zip.close();
                throw new IOException("Zip entry is outside of the target directory: " + zipEntryName);
            }
            if(!file.exists()) { 
                File parent = file.getParentFile();
                if(!parent.exists()) {    
                    parent.mkdirs();    
                }  
                file.createNewFile();  
            }    
            OutputStream out = new FileOutputStream(file);    
            byte[] buf1 = new byte[1024 * 1024];
            int len;    
            while((len=in.read(buf1))>0){    
                out.write(buf1,0,len);    
            }    
            in.close();    
            out.close();  
            if (deleteAfter) {
                zipFile.delete();
            }
        }    
        zip.close();
    } 
}
