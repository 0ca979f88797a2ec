/*
 * Treats an entity as valid when it exists and its id isn't -1.
 */
package net.lanterio.edu.util;

import com.arialyy.aria.core.common.AbsEntity;

public class EntityUtil {

    public static boolean isValid(AbsEntity entity){
        return entity!=null && entity.getId()!=-1;
    }
}
