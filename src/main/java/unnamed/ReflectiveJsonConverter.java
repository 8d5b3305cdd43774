/*
 * Converts objects to and from maps by reflection over the declared fields of a class and its
 * superclasses. serialize builds a name-sorted map of serialized field values. deserialize creates
 * the target through its no-arg constructor and fills fields through ValueDeserializer.
 * @SneakyThrows lets checked reflection exceptions escape without being declared.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import lombok.SneakyThrows;

public final class ReflectiveJsonConverter implements ObjectSerializer,ObjectDeserializer{
    @SneakyThrows
    @Override
    public final Object serialize(Object src) {
        Map<String, Object> result = new TreeMap<String, Object>();
        Class tmpCls = src.getClass();
        Field[] fs=null;
        // Walks up from the runtime class and stops at Object, whose fields are skipped. When a
        // subclass and a superclass share a field name, the superclass value wins because its
        // later put replaces the earlier one.
        while(true){
            fs = tmpCls.getDeclaredFields();
            if(tmpCls.equals(Object.class)){
                break;
            }
            if(fs!=null && fs.length>0){
                for (Field filed : fs) {
                    Object temp=null;
                    // this$0 is the synthetic reference an inner class holds to its outer
                    // instance; skipping it keeps the enclosing object out of the map.
                    if(filed!=null && src!=null && !"this$0".equals(filed.getName())){
                        boolean tmp = filed.isAccessible();
                        filed.setAccessible(true);
                        Object value = filed.get(src);
                        if(value!=null){
                            filed.setAccessible(tmp);
                            temp=ValueSerializer.serialize(value);
                        }
                    }
                    // Null fields, and values that ValueSerializer turns into null, are left out
                    // of the map.
                    if(temp!=null){
                        result.put(filed.getName(), temp);
                    }
                }
            }
            tmpCls = tmpCls.getSuperclass();
        }

        return result;
    }


    @SneakyThrows
    @Override
    public final Object deserialize(Object src, Type type) {
        // Any source that is not exactly this class yields null, and that includes subclasses.
        if(!src.getClass().equals(org.json.alipay.b.class)){
            return null;
        }
        org.json.alipay.b jsonSrc=(org.json.alipay.b)src;
        Class tmpCls = (Class)type;
        Field[] fs=null;
        Object result = tmpCls.newInstance();
        while(true){
            fs = tmpCls.getDeclaredFields();
            if(tmpCls.equals(Object.class)){
                break;
            }
            if(fs!=null && fs.length>0){
                for (Field filed : fs) {
                    String fieldName= filed.getName();
                    Type genericType = filed.getGenericType();
                    // Only fields for which jsonSrc.b returns true are set; the rest keep the
                    // values the constructor gave them.
                    if(jsonSrc.b(fieldName)) {
                        filed.setAccessible(true);
                        Object value = ValueDeserializer.deserialize(jsonSrc.a(fieldName), genericType);
                        filed.set(result, value);
                    }
                }
            }
            tmpCls = tmpCls.getSuperclass();
        }

        return result;
    }


    @Override
    public final boolean supports(Class<?> type) {
        return true;
    }

}
