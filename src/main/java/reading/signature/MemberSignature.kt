/*
 * Models a field or method signature as a name plus a descriptor. A field renders as name, colon,
 * descriptor, and a method renders as name followed directly by descriptor. toString always
 * returns render. Equality and hashing go by value within each subclass, so a field and a method
 * with the same name and descriptor are never equal.
 */
package reading.signature

sealed class MemberSignature {
    abstract fun render(): String
    abstract val desc: String
    abstract val name: String

    /**
     * Final, so no subclass can change the string form away from render.
     */
    final override fun toString(): String {
        return render()
    }

    class FieldSignature(override val name: String, override val desc: String) : MemberSignature() {
        override fun render(): String {
            return "$name:$desc"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The check is against this exact subclass, which keeps a MethodSignature from ever
            // matching.
            if (other !is FieldSignature) return false

            if (name != other.name) return false
            if (desc != other.desc) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            // The hash is 31 times the name's hash plus the descriptor's hash, which agrees with
            // equals.
            result = 31 * result + desc.hashCode()
            return result
        }

    }

    class MethodSignature(override val name: String, override val desc: String) : MemberSignature() {
        override fun render(): String {
            // For example, name run with desc ()V renders run()V.
            return "$name$desc"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MethodSignature) return false

            if (name != other.name) return false
            if (desc != other.desc) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }


    }


}
