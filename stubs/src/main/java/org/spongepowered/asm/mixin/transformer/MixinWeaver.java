package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Stand-in for the Mixin transformer that the game's loader runs: applies the client mixins of the
 * configs that fabric.mod.json lists to their target classes in a folder of built classes. Only
 * what this mod uses is done: an @Inject at RETURN of a method returning an object. The handler is
 * copied into the target and called before each return with a CallbackInfoReturnable holding the
 * value, whose value is then returned. A target that holds the handler already is left as it is.
 */
public class MixinWeaver implements Opcodes {
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        for (JsonElement configName : json(classes.resolve("fabric.mod.json")).getAsJsonArray("mixins")) {
            JsonObject config = json(classes.resolve(configName.getAsString()));
            String pkg = config.get("package").getAsString().replace('.', '/') + "/";
            for (JsonElement mixinName : config.getAsJsonArray("client")) {
                ClassNode mixin = read(classes.resolve(pkg + mixinName.getAsString().replace('.', '/') + ".class"));
                Path targetFile = classes.resolve(((Type) value(mixin.invisibleAnnotations, "Mixin", "value")).getInternalName() + ".class");
                ClassNode target = read(targetFile);
                for (MethodNode handler : mixin.methods) {
                    // The @At value is never read, so every handler is treated as injecting at
                    // RETURN.
                    Object method = value(handler.invisibleAnnotations, "injection/Inject", "method");
                    if (method == null || target.methods.stream().anyMatch(m -> m.name.equals(handler.name))) {
                        continue;
                    }
                    boolean cancellable = Boolean.TRUE.equals(value(handler.invisibleAnnotations, "injection/Inject", "cancellable"));
                    for (MethodNode m : target.methods) {
                        // The selector must equal name plus descriptor exactly; Mixin also accepts
                        // a bare method name.
                        if (method.equals(m.name + m.desc)) {
                            callAtReturns(target.name, m, handler, cancellable);
                        }
                    }
                    target.methods.add(handler);
                }
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
                target.accept(writer);
                Files.write(targetFile, writer.toByteArray());
            }
        }
    }

    private static void callAtReturns(String owner, MethodNode method, MethodNode handler, boolean cancellable) {
        int local = method.maxLocals;
        for (AbstractInsnNode insn : method.instructions.toArray()) {
            if (insn.getOpcode() != ARETURN) {
                continue;
            }
            InsnList call = new InsnList();
            call.add(new VarInsnNode(ASTORE, local));
            call.add(new TypeInsnNode(NEW, CALLBACK));
            call.add(new InsnNode(DUP));
            call.add(new LdcInsnNode(method.name));
            call.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            call.add(new VarInsnNode(ALOAD, local));
            call.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
            call.add(new VarInsnNode(ASTORE, local));
            call.add(new VarInsnNode(ALOAD, 0));
            int slot = 1;
            for (Type argument : Type.getArgumentTypes(method.desc)) {
                call.add(new VarInsnNode(argument.getOpcode(ILOAD), slot));
                slot += argument.getSize();
            }
            call.add(new VarInsnNode(ALOAD, local));
            // Handlers run as instance calls under their own names; Mixin also handles static
            // targets and renames the handlers it merges.
            call.add(new MethodInsnNode(INVOKESPECIAL, owner, handler.name, handler.desc));
            call.add(new VarInsnNode(ALOAD, local));
            call.add(new MethodInsnNode(INVOKEVIRTUAL, CALLBACK, "getReturnValue", "()Ljava/lang/Object;"));
            call.add(new TypeInsnNode(CHECKCAST, Type.getReturnType(method.desc).getInternalName()));
            method.instructions.insertBefore(insn, call);
        }
    }

    /** The value of the key in the annotation of org.spongepowered.asm.mixin.<type>, or null. */
    private static Object value(List<AnnotationNode> annotations, String type, String key) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + type + ";")) {
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals(key)) {
                        return annotation.values.get(i + 1);
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, 0);
        return node;
    }
}
