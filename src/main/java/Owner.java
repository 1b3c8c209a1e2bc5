// What a drawer belongs to.
public final class Owner {
}
